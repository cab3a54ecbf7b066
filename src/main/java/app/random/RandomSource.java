/*
 * Abstract source of random int bits. The shared Default instance does not generate numbers
 * itself; it hands each call to the platform's default implementation, taken once from
 * PlatformSupport when the class is loaded.
 */
package app.random;

import java.io.Serializable;

import platform.PlatformSupport;

public abstract class RandomSource {

    public static final DefaultRandomSource Default = new DefaultRandomSource();
    public abstract int nextBits();

    public static final RandomSource implementation = PlatformSupport.INSTANCE.defaultRandom();
    public static final class DefaultRandomSource extends RandomSource implements Serializable {
        @Override
        public final int nextBits() {
            // Reads the static implementation at call time, so every call on Default goes to the
            // platform's default random source.
            return RandomSource.implementation.nextBits();
        }
    }
}
