package speedtest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Upload speed to the test server: a few timed posts of a small body, stopped after 10 s.
 */
public final class UploadReport {
    private static final int COUNT = 6;
    private static final int SIZE = 32 * 1024;
    private static final long LIMIT_NS = 10_000_000_000L;
    private final String url;
    private int done;
    private volatile long bytes;
    private volatile long nanos;
    // Mbps over all posts, set once the report is complete.
    public volatile double finalRate;

    public UploadReport(String url) {
        this.url = url;
    }

    // Mbps over the posts so far.
    public double currentRate() {
        return nanos == 0 ? 0.0 : bytes * 8000.0 / nanos;
    }

    // Times one more post; false once the report is complete.
    public boolean measure() throws IOException {
        if (done == COUNT || nanos > LIMIT_NS) {
            finalRate = currentRate();
            return false;
        }
        long start = System.nanoTime();
        HttpURLConnection connection = SpeedTestThread.open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(SIZE);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new byte[SIZE]);
        }
        // The server answers once it has the whole body.
        SpeedTestThread.fetch(connection);
        bytes += SIZE;
        nanos += Math.max(System.nanoTime() - start, 1);
        done++;
        return true;
    }
}
