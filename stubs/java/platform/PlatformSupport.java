// Stand-in for Kotlin's kotlin.internal.PlatformImplementations (renamed): picks the default random source.
package platform;

import app.random.RandomSource;
import app.random.ThreadLocalRandomSource;

public class PlatformSupport {
    public static final PlatformSupport INSTANCE = new PlatformSupport();

    public RandomSource defaultRandom() {
        return new ThreadLocalRandomSource();
    }
}
