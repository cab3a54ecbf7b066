/*
 * Runnable that gives a view the display width minus a container's measured height times a ratio,
 * applied on the view's next layout through WidthLayoutListener.
 */
package app.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class LayoutWidthTask implements Runnable {
    public final Activity activity;
    public final double ratio;
    public final ViewGroup container;
    public final View view;

    public LayoutWidthTask(double ratio, Activity activity, LinearLayout linearLayout, FrameLayout frameLayout) {
        this.activity = activity;
        this.container = frameLayout;
        this.ratio = ratio;
        this.view = linearLayout;
    }

    @Override
    public final void run() {
        int width = this.activity.getWindowManager().getDefaultDisplay().getWidth();
        // Run this after the container is measured; before that the height is 0 and the view gets
        // the full display width.
        double measuredHeight = (double) this.container.getMeasuredHeight();
        // With a 1920-pixel display, a 1080-pixel container and ratio 0.5, the scaled size is 540
        // and the view gets 1380.
        int scaledHeight = (int) (measuredHeight * this.ratio);
        View target = this.view;
        // The view takes the screen width left over beside the scaled container
        target.getViewTreeObserver().addOnGlobalLayoutListener(new WidthLayoutListener(target, width - scaledHeight));
    }
}
