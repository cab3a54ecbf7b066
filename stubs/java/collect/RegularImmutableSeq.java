// Stand-in for Guava's RegularImmutableList (renamed): the list ImmutableSeq hands out.
package collect;

import java.util.List;

public final class RegularImmutableSeq<E> extends ImmutableSeq<E> {
    private final List<E> items;

    RegularImmutableSeq(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
