// Stand-in for Firebase inject's Provider (R8 name).
package e8;

public interface b_2 {
    Object get();
}
