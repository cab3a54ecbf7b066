// Stand-in for DiscreteScrollView's ScrollListenerAdapter (shrunk name x8.a_2): passes the scroll reports of the view's X0 list on to a scroll listener.
package x8;

import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class a_2<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.ScrollStateChangeListener<T> {
    private final DiscreteScrollView.c_2<T> listener;

    public a_2(DiscreteScrollView.c_2<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onScroll(float scrollPosition, int currentIndex, int newIndex, T currentHolder, T newCurrentHolder) {
        listener.c(scrollPosition, currentHolder, newCurrentHolder);
    }
}
