// Stand-in for androidx FragmentManager under its R8 name: E is findFragmentByTag.
package androidx.fragment.app;

public class a0_2 {
    public Object E(String tag) {
        return null;
    }
}
