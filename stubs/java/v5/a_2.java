// Stand-in for Play services' OnCompleteListener (R8 name): d(task) is onComplete.
package v5;

public interface a_2 {
    void d(d task);
}
