// Stand-in for an R8 outline parked in package firebase_auth_api (not a Firebase API): a StringBuilder capacity.
package com.google.android.gms.internal.firebase_auth_api;

public final class tb {
    private tb() {
    }

    // The text's length plus what is counted so far.
    public static int d(String text, int count) {
        return String.valueOf(text).length() + count;
    }
}
