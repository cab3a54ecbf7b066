// Stand-in for Guava's Predicate under its renamed name; the same thing as y6.h.
package base;

public interface Condition<T> extends y6.h<T> {
}
