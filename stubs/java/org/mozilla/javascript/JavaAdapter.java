// Stand-in for Rhino's org.mozilla.javascript.JavaAdapter; b is the body of its runScript action.
package org.mozilla.javascript;

public final class JavaAdapter {
    private JavaAdapter() {
    }

    // No script engine here: the script is not run.
    public static Object b(Script script, Context cx) {
        return null;
    }
}
