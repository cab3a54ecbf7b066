// Stand-in for Firebase Auth's sign-in result callback (R8 name).
package i7;

import com.google.firebase.auth.FirebaseAuth;

public class g0_2 {
    public g0_2(FirebaseAuth auth) {
    }
}
