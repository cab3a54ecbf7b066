// Stand-in for Firebase Auth's API client (R8 name): every sign-in request succeeds.
package com.google.android.gms.internal.firebase_auth_api;

import v5.s_2;

public class sf {
    public s_2 a(qf request) {
        return new s_2(true);
    }
}
