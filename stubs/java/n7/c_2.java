// Stand-in for a Firebase Database connection callback interface (R8 name).
package n7;

public final class c_2 {
    public interface a_2 {
        interface a_3 {
        }
    }
}
