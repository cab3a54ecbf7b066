// Stand-in for DiscreteScrollView's InfiniteScrollAdapter: shows the wrapped adapter's items round and round, with its item 0 at the middle position.
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Positions are counted from a fixed middle, and scrolling never jumps back toward it, unlike
 * DiscreteScrollView's adapter, which resets its range when a position near either end of
 * Integer.MAX_VALUE is bound.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final int MIDDLE = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;
    private DiscreteScrollView view;

    public InfiniteScrollAdapter(RecyclerView.Adapter<T> adapter) {
        wrapped = adapter;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // A new list starts again at its item 0.
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                if (view != null) view.scrollToPosition(infinite() ? MIDDLE : 0);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                itemsChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                itemsChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }

    private boolean infinite() {
        return wrapped.getItemCount() > 1;
    }

    // The wrapped adapter's position shown at the given position.
    private int real(int position) {
        int count = wrapped.getItemCount();
        return infinite() ? Math.floorMod(position - MIDDLE, count) : position;
    }

    // The position nearest the current item that shows the wrapped item.
    public int getClosestPosition(int position) {
        int count = wrapped.getItemCount();
        // Any position is taken modulo the item count, where DiscreteScrollView's adapter throws
        // IndexOutOfBoundsException for one at or past the count.
        if (!infinite()) return count > 0 ? Math.floorMod(position, count) : 0;
        int current = view != null && view.getCurrentItem() != RecyclerView.NO_POSITION ? view.getCurrentItem() : MIDDLE;
        int step = Math.floorMod(position, count) - real(current);
        if (step > count / 2) step -= count;
        else if (step < -(count / 2)) step += count;
        return current + step;
    }

    public void e() {
        notifyDataSetChanged();
    }

    // Only the shown positions of the changed items are rebound.
    private void itemsChanged(int positionStart, int itemCount) {
        if (!infinite() || view == null) {
            notifyItemRangeChanged(positionStart, itemCount);
            return;
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            int position = view.getChildAdapterPosition(view.getChildAt(i));
            if (position == RecyclerView.NO_POSITION) continue;
            int item = real(position);
            if (item >= positionStart && item < positionStart + itemCount) notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return infinite() ? Integer.MAX_VALUE : wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(real(position));
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, real(position));
    }

    @Override
    public void onBindViewHolder(T holder, int position, List<Object> payloads) {
        wrapped.onBindViewHolder(holder, real(position), payloads);
    }

    // Holders report their position in the wrapped adapter (getAdapterPosition).
    @Override
    public int findRelativeAdapterPositionIn(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder viewHolder, int localPosition) {
        return adapter == this ? real(localPosition) : RecyclerView.NO_POSITION;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (!(recyclerView instanceof DiscreteScrollView)) {
            throw new RuntimeException("InfiniteScrollAdapter works only with DiscreteScrollView");
        }
        view = (DiscreteScrollView) recyclerView;
        wrapped.onAttachedToRecyclerView(recyclerView);
        if (infinite()) view.scrollToPosition(MIDDLE);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
        view = null;
    }
}
