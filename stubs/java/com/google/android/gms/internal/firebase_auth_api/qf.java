// Stand-in for Firebase Auth's internal API request (R8 name).
package com.google.android.gms.internal.firebase_auth_api;

public abstract class qf {
    public i7.g0_2 e;

    public void d(c7.e_2 app) {
    }
}
