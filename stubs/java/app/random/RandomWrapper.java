// Stand-in for Kotlin's kotlin.random.AbstractPlatformRandom (renamed): draws from a java.util.Random.
package app.random;

import java.util.Random;

public abstract class RandomWrapper extends RandomSource {
    public abstract Random getImpl();

    @Override
    public int nextBits() {
        return getImpl().nextInt();
    }
}
