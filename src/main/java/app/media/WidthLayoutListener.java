/*
 * One-shot layout listener that sets a view's layout width to a fixed pixel value on the next
 * layout pass.
 */
package app.media;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

public final class WidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final int width;

    public WidthLayoutListener(View view, int width) {
        this.view = view;
        this.width = width;
    }

    @Override
    @SuppressLint({"ObsoleteSdkInt"})
    public final void onGlobalLayout() {
        // Removed first so the layout caused by requestLayout does not call it again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.view.getLayoutParams().width = this.width;
        this.view.requestLayout();
    }
}
