// Stand-in for Play services' Task (R8 name): i() is isSuccessful().
package v5;

public abstract class d {
    public abstract boolean i();
}
