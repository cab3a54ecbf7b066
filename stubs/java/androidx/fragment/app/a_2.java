// Stand-in for androidx BackStackRecord under its R8 name: e adds, d commits.
package androidx.fragment.app;

public class a_2 {
    public a_2(a0_2 manager) {
    }

    public void e(int containerId, Object fragment, String tag, int op) {
    }

    public void d(boolean allowStateLoss) {
    }
}
