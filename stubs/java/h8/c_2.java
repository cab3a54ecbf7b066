// Stand-in for Firebase installations' PersistedInstallation (R8 name).
package h8;

public class c_2 {
    private a_2 entry = new a_2();

    public a_2 c() {
        return entry;
    }

    public void b(a_2 entry) {
        this.entry = entry;
    }
}
