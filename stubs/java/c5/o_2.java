// Stand-in for Play services' Preconditions (R8 name): e is checkNotEmpty.
package c5;

import android.text.TextUtils;

public final class o_2 {
    public static String e(String value) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }
}
