// Stand-in for Rhino's org.mozilla.javascript.Script (a compiled script; nothing runs it here).
package org.mozilla.javascript;

public interface Script {
}
