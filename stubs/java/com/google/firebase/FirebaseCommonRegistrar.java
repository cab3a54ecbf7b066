// Stand-in for Firebase common's FirebaseCommonRegistrar: a is safeValue.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
