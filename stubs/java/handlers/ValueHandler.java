// Stand-in for an ExoPlayer-internal callback interface under its renamed name (not served here).
package handlers;

public interface ValueHandler {
}
