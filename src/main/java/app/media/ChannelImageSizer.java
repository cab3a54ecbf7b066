/*
 * One-shot layout listener that sets an image view's width and height from dp values, converted to
 * pixels with the activity's display density.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.lorretec.mooda.Activities.ChannelActivity;

public final class ChannelImageSizer implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Context context;
    public final int heightDp;
    public final View view;
    public final int widthDp;

    /**
     * Takes width before height; swapping the two arguments swaps the resulting dimensions.
     */
    public ChannelImageSizer(int widthDp, int heightDp, ChannelActivity channelActivity, ImageView imageView) {
        this.view = imageView;
        this.context = channelActivity;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    @SuppressLint({"ObsoleteSdkInt"})
    public final void onGlobalLayout() {
        // Removed before resizing so the layout pass caused by requestLayout does not run this
        // again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The conversion truncates: 75dp at density 1.5 gives 112.5, stored as 112 pixels.
        this.view.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.widthDp, this.context.getResources().getDisplayMetrics());
        this.view.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.heightDp, this.context.getResources().getDisplayMetrics());
        this.view.requestLayout();
    }
}
