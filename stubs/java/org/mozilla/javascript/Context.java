// Stand-in for Rhino's org.mozilla.javascript.Context (the real jar is not on the class path).
package org.mozilla.javascript;

public class Context {
}
