// Stand-in for androidx FragmentActivity under its R8 name; x and a stand for the controller and host its fragment manager u is reached through.
package androidx.fragment.app;

public class q extends FragmentActivity {
    public final q x = this, a = this;
    public final a0_2 u = new a0_2();
}
