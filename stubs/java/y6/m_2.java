// Stand-in for Guava's Supplier (com.google.common.base, shrunk name y6.m_2).
package y6;

public interface m_2<T> {
    T get();
}
