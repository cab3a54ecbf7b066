package speedtest;

import java.io.IOException;

/**
 * Download speed from the test server: a few timed downloads of a small body, stopped after 10 s.
 */
public final class DownloadReport {
    private static final int COUNT = 6;
    private static final int SIZE = 64 * 1024;
    private static final long LIMIT_NS = 10_000_000_000L;
    private final String url;
    private int done;
    private long bytes;
    private long nanos;
    // Mbps of the last download, and over all downloads so far.
    public volatile double rate;
    public volatile double speedMbps;

    public DownloadReport(String url) {
        this.url = url;
    }

    // Times one more download; false once the report is complete.
    public boolean measure() throws IOException {
        if (done == COUNT || nanos > LIMIT_NS)
            return false;
        long start = System.nanoTime();
        int received = SpeedTestThread.fetch(SpeedTestThread.open(url + "?size=" + SIZE)).length;
        long took = Math.max(System.nanoTime() - start, 1);
        rate = received * 8000.0 / took;
        bytes += received;
        nanos += took;
        speedMbps = bytes * 8000.0 / nanos;
        done++;
        return true;
    }
}
