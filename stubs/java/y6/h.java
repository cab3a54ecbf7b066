// Stand-in for Guava's Predicate (com.google.common.base, shrunk name y6.h).
package y6;

public interface h<T> {
    boolean apply(T input);
}
