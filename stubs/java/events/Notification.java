// Stand-in for an ExoPlayer-internal type under its renamed name (not served here): plain.
package events;

public class Notification {
}
