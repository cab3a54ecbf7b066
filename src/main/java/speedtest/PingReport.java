package speedtest;

import java.io.IOException;

/**
 * Latency to the test server: a few timed requests to its latency address.
 */
public final class PingReport {
    private static final int COUNT = 5;
    private final String url;
    private int done;
    private double totalMs;
    // The last request's round trip, and the mean of all so far, in ms.
    public volatile double currentMs;
    public volatile double averageMs;

    public PingReport(String url) {
        this.url = url;
    }

    // Times one more request; false once the report is complete.
    public boolean measure() throws IOException {
        if (done == COUNT)
            return false;
        long start = System.nanoTime();
        SpeedTestThread.fetch(SpeedTestThread.open(url));
        currentMs = (System.nanoTime() - start) / 1e6;
        totalMs += currentMs;
        done++;
        averageMs = totalMs / done;
        return true;
    }
}
