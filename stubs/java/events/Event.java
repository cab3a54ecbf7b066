// Stand-in for Firebase's events.Event (renamed).
package events;

public class Event {
}
