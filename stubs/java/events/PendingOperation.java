// Stand-in for an ExoPlayer-internal settable result under its renamed name (not served here): plain, keeps its value.
package events;

public class PendingOperation {
    public boolean done;
    public Object value;

    public void complete(Object value) {
        this.value = value;
        this.done = true;
    }
}
