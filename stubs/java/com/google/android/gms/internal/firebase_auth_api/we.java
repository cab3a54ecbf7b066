// Stand-in for Firebase Auth's email sign-in request (R8 name); it keeps none of its arguments.
package com.google.android.gms.internal.firebase_auth_api;

public class we extends qf {
    public we(int kind, String email, String password, String tenantId) {
    }
}
