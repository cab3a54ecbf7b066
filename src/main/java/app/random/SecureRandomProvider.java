package app.random;

import java.util.Random;

public final class SecureRandomProvider extends RandomWrapper {

    public final RandomStorage storage = new RandomStorage();

    /**
     * Supplies the Random held by storage, cast from the stored object.
     */
    @Override
    public final Random getImpl() {
        return (Random) storage.get();
    }
}
