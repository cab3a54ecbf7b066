/*
 * Gives each caller the Random that storage keeps for its thread, so RandomWrapper's methods draw
 * from a per-thread generator.
 */
package app.random;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomWrapper {

    public final RandomStorage storage = new RandomStorage();

    /**
     * Supplies the Random that storage holds for the calling thread.
     */
    @Override
    public final Random getImpl() {
        return storage.get();
    }
}
