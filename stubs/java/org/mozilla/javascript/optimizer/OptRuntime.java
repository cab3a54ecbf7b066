// Stand-in for Rhino's org.mozilla.javascript.optimizer.OptRuntime; a is the body of its main action.
package org.mozilla.javascript.optimizer;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;

public final class OptRuntime {
    private OptRuntime() {
    }

    // No script engine here: the script is not run.
    public static Object a(String[] args, Script script, Context cx) {
        return null;
    }
}
