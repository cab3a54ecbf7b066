// Stand-in for Play services' OnFailureListener (R8 name).
package v5;

public interface b_2 {
    void u(Exception exception);
}
