// Stand-in for ExoPlayer's ExoTimeoutException (relocated by the shrinker, not served here): plain.
package com.google.android.gms.internal.measurement;

public final class g8_2 extends RuntimeException {
    public final int a;

    /**
     * The message is fixed, whereas ExoPlayer's depends on the operation.
     */
    public g8_2(int timeoutOperation) {
        super("Player release timed out.");
        this.a = timeoutOperation;
    }
}
