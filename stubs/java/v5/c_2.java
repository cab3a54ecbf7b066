// Stand-in for Play services' OnSuccessListener (R8 name).
package v5;

public interface c_2 {
    void k(Object result);
}
