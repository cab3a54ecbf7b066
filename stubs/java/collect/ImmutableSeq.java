// Stand-in for Guava's ImmutableList (renamed): an unmodifiable copy of a list.
package collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

public abstract class ImmutableSeq<E> extends AbstractList<E> {
    public static <E> ImmutableSeq<E> copyOf(Collection<? extends E> items) {
        return new RegularImmutableSeq<E>(new ArrayList<E>(items));
    }

    public static final class Builder<E> {
        private final ArrayList<E> items = new ArrayList<>();

        public Builder<E> add(E item) {
            items.add(item);
            return this;
        }

        public RegularImmutableSeq<E> build() {
            return new RegularImmutableSeq<E>(new ArrayList<E>(items));
        }
    }
}
