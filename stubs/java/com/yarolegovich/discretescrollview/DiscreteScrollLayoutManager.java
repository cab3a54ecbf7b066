// Stand-in for DiscreteScrollView's layout manager: a LinearLayoutManager that lays out the asked-for off-screen items and tells its view when a layout is done.
package com.yarolegovich.discretescrollview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The library's layout manager extends RecyclerView.LayoutManager and places items itself; this
 * one uses LinearLayoutManager's layout.
 */
public class DiscreteScrollLayoutManager extends LinearLayoutManager {
    private final DiscreteScrollView view;
    int offscreenItems;

    DiscreteScrollLayoutManager(Context context, DiscreteScrollView view) {
        super(context, HORIZONTAL, false);
        this.view = view;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        int extra = offscreenItems * view.itemSize();
        extraLayoutSpace[0] = Math.max(extraLayoutSpace[0], extra);
        extraLayoutSpace[1] = Math.max(extraLayoutSpace[1], extra);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        view.layoutDone();
    }
}
