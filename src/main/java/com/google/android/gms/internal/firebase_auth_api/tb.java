// String-building outlines that the shrinker parked in this class (not a Firebase API).
package com.google.android.gms.internal.firebase_auth_api;

public final class tb {
    private tb() {
    }

    // A StringBuilder capacity: the text's length plus what is counted so far.
    public static int d(String text, int count) {
        return String.valueOf(text).length() + count;
    }

    public static String e(String first, String second) {
        return first + second;
    }
}
