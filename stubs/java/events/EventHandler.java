// Stand-in for Firebase's events.EventHandler (renamed).
package events;

public interface EventHandler {
    void handle(Event event);
}
