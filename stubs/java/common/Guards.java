// Stand-in for Play services' Preconditions.checkNotNull (renamed).
package common;

public final class Guards {
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }
}
