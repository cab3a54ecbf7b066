// Stand-in for DiscreteScrollView: a small carousel on RecyclerView that keeps one current item centred, scales items through its transformer and reports scrolls and item changes.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DiscreteScrollView extends RecyclerView {
    // Told the new current item once the view has settled on it.
    public interface b_2<T extends RecyclerView.ViewHolder> {
        void a(T holder);
    }

    // Told how far a scroll has gone from the current item towards the next one (-1..1).
    public interface c_2<T extends RecyclerView.ViewHolder> {
        void c(float scrollPosition, T currentHolder, T newCurrentHolder);
    }

    // Only onScroll exists here; the library's ScrollStateChangeListener also declares
    // onScrollStart and onScrollEnd.
    public interface ScrollStateChangeListener<T extends RecyclerView.ViewHolder> {
        void onScroll(float scrollPosition, int currentIndex, int newIndex, T currentHolder, T newCurrentHolder);
    }

    // Callers add to these public lists directly; the library keeps its listener lists private
    // behind add and remove methods.
    public final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    public final List<b_2> onItemChangedListeners = new ArrayList<>();

    private final DiscreteScrollLayoutManager layoutManager;
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            notified = NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notified = NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notified = NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notified = NO_POSITION;
        }
    };
    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            settle();
        }
    };
    private SnapHelper snapHelper;
    private ScaleTransformer transformer;
    private int transitionTime = 150;
    private int current = NO_POSITION;
    private int target = NO_POSITION;
    private int notified = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new DiscreteScrollLayoutManager(context, this);
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransforms();
                dispatchScroll();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) settle();
            }
        });
        setSlideOnFling(false);
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation == DSVOrientation.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
    }

    // A fling may pass several items when on, only one when off.
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) snapHelper.attachToRecyclerView(null);
        // RecyclerView's SnapHelpers do the snapping here; in the library, the view and its layout
        // manager handle flings and snapping themselves.
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    // Time a move by one item takes.
    public void setItemTransitionTimeMillis(int millis) {
        transitionTime = millis;
    }

    // Only a ScaleTransformer is taken here; the library's setItemTransformer accepts any
    // DiscreteScrollItemTransformer.
    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        applyTransforms();
    }

    // Items laid out beyond each edge of the view.
    public void setOffscreenItems(int items) {
        layoutManager.offscreenItems = items;
        requestLayout();
    }

    public int getCurrentItem() {
        return current;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(dataObserver);
        current = NO_POSITION;
        target = NO_POSITION;
        notified = NO_POSITION;
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
        super.setAdapter(adapter);
    }

    // Jumps to the item and centres it; the item-changed listeners hear of it after the layout.
    @Override
    public void scrollToPosition(int position) {
        if (!isValid(position)) return;
        stopScroll();
        target = position;
        layoutManager.scrollToPositionWithOffset(position, (extent() - itemSize()) / 2);
    }

    // Scrolls to the item and centres it; the item-changed listeners hear of it when it settles.
    @Override
    public void smoothScrollToPosition(int position) {
        if (!isValid(position)) return;
        if (getChildCount() == 0 || current == NO_POSITION) {
            scrollToPosition(position);
            return;
        }
        if (position == current && target == NO_POSITION && getScrollState() == SCROLL_STATE_IDLE) return;
        target = position;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                int size = itemSize();
                return size > 0 ? (int) Math.ceil((double) Math.abs(dx) * transitionTime / size) : transitionTime;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    void layoutDone() {
        applyTransforms();
        removeCallbacks(settleTask);
        post(settleTask);
    }

    private boolean isValid(int position) {
        return getAdapter() != null && position >= 0 && position < getAdapter().getItemCount();
    }

    private boolean horizontal() {
        return layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private int extent() {
        return horizontal() ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int itemSize() {
        return getChildCount() > 0 ? size(getChildAt(0)) : 0;
    }

    private int size(View child) {
        return horizontal() ? layoutManager.getDecoratedMeasuredWidth(child) : layoutManager.getDecoratedMeasuredHeight(child);
    }

    // How far the child's centre lies past the view's centre, in pixels.
    private int distanceToCentre(View child) {
        if (horizontal()) {
            int centre = (layoutManager.getDecoratedLeft(child) + layoutManager.getDecoratedRight(child)) / 2;
            return centre - (getPaddingLeft() + extent() / 2);
        }
        int centre = (layoutManager.getDecoratedTop(child) + layoutManager.getDecoratedBottom(child)) / 2;
        return centre - (getPaddingTop() + extent() / 2);
    }

    // The same distance in item sizes, kept within -1..1.
    private float offset(View child) {
        int size = size(child);
        if (size == 0) return 0f;
        return Math.max(-1f, Math.min(1f, (float) distanceToCentre(child) / size));
    }

    private void applyTransforms() {
        if (transformer == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            transformer.transformItem(child, offset(child));
        }
    }

    private void dispatchScroll() {
        if (current == NO_POSITION || scrollStateChangeListeners.isEmpty()) return;
        View currentView = layoutManager.findViewByPosition(current);
        if (currentView == null) return;
        float position = -offset(currentView);
        if (position == 0f) return;
        int next = position > 0 ? current + 1 : current - 1;
        ViewHolder currentHolder = findViewHolderForAdapterPosition(current);
        ViewHolder nextHolder = isValid(next) ? findViewHolderForAdapterPosition(next) : null;
        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
            listener.onScroll(position, current, next, currentHolder, nextHolder);
        }
    }

    // Once no scroll runs: centres the target (or the item nearest the centre), makes it the
    // current item and tells the item-changed listeners when it is new to them.
    private void settle() {
        if (getScrollState() != SCROLL_STATE_IDLE || getAdapter() == null) return;
        if (getAdapter().getItemCount() == 0) {
            current = NO_POSITION;
            target = NO_POSITION;
            notified = NO_POSITION;
            return;
        }
        int position = isValid(target) ? target : nearestToCentre();
        View view = position == NO_POSITION ? null : layoutManager.findViewByPosition(position);
        if (view == null) return;
        int distance = distanceToCentre(view);
        if (distance != 0) {
            if (horizontal()) scrollBy(distance, 0);
            else scrollBy(0, distance);
        }
        target = NO_POSITION;
        current = position;
        if (notified != position) {
            notified = position;
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            for (b_2 listener : new ArrayList<>(onItemChangedListeners)) {
                listener.a(holder);
            }
        }
    }

    private int nearestToCentre() {
        int nearest = NO_POSITION;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(distanceToCentre(child));
            int position = getChildAdapterPosition(child);
            if (position != NO_POSITION && distance < best) {
                best = distance;
                nearest = position;
            }
        }
        return nearest;
    }
}
