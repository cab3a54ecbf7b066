// Stand-in for an ExoPlayer-internal queue under its renamed name (not served here).
package queue;

public class TaskQueue {
    public interface Task {
        void execute();
    }

    public static class Item {
        public Task task;
    }
}
