/*
 * One-shot layout listener that sets a view's width from its measured height so the view keeps a
 * fixed width-to-height ratio.
 */
package app.media;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class AspectRatioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;

    public AspectRatioLayoutListener(FrameLayout frameLayout) {
        this.view = frameLayout;
    }

    @Override
    @SuppressLint({"ObsoleteSdkInt"})
    public final void onGlobalLayout() {
        // Removed first because changing the width triggers another layout pass that would call
        // this again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int height = this.view.getMeasuredHeight();
        View target = this.view;
        double d = (double) height;
        // Roughly 16:9 width for the measured height
        target.getLayoutParams().width = (int) (d * 1.77d);
        this.view.requestLayout();
    }
}
