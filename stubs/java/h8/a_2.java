// Stand-in for Firebase installations' PersistedInstallationEntry (R8 name); a_3 is its Builder.
package h8;

public class a_2 {
    public int c;

    public static class a_3 {
        public String a;
        private final a_2 entry = new a_2();

        public a_3(a_2 from) {
            entry.c = from.c;
        }

        public void b(int status) {
            entry.c = status;
        }

        public a_2 a() {
            return entry;
        }
    }
}
