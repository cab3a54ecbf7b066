// Stand-in for Firebase inject's Provider (renamed).
package inject;

public interface Provider {
    Object get();
}
