// Stand-in for DiscreteScrollView's ScrollListenerAdapter: passes the scroll reports of the view's scrollStateChangeListeners list on to a scroll listener.
package com.yarolegovich.discretescrollview.util;

import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.ScrollStateChangeListener<T> {
    private final DiscreteScrollView.c_2<T> listener;

    public ScrollListenerAdapter(DiscreteScrollView.c_2<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onScroll(float scrollPosition, int currentIndex, int newIndex, T currentHolder, T newCurrentHolder) {
        listener.c(scrollPosition, currentHolder, newCurrentHolder);
    }
}
