// Stand-in for Rhino's org.mozilla.javascript.ContextAction.
package org.mozilla.javascript;

public interface ContextAction {
    Object run(Context cx);
}
