// Stand-in for the thread-local Random holder of Kotlin's FallbackThreadLocalRandom (renamed).
package app.random;

import java.util.Random;

public final class RandomStorage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
