// Stand-in for Firebase Realtime Database's Validation of path strings.
package validation;

public final class PathValidator {
    public static void validateRootPath(String path) {
        // Unlike Firebase, .info paths are rejected here.
        validatePath(path);
    }

    public static void validatePath(String path) {
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new IllegalArgumentException("Invalid path: " + path + ". Keys must not contain '.', '#', '$', '[', or ']'");
        }
    }
}
