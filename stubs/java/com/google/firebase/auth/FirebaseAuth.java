// Stand-in for Firebase Auth's FirebaseAuth: the fields LoginActivity's inlined sign-in reads.
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.sf;

public class FirebaseAuth {
    public final c7.e_2 a = new c7.e_2();
    public final sf e = new sf();
    public String i;

    /**
     * Returns a new instance on each call, whereas Firebase returns one shared instance.
     */
    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }
}
