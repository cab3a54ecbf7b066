/*
 * Restyles a channel-menu item each time its focus changes: it grows and regains colour on gaining
 * focus, and shrinks and fades on losing it. The logo size is not set here. A ChannelImageSizer
 * added as a global layout listener applies it on a later layout pass, and requestLayout on the
 * container triggers that pass.
 */
package app.listeners;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.ChannelImageSizer;
import com.lorretec.mooda.Activities.ChannelActivity;
import com.lorretec.mooda.R;

/**
 * Highlights a focused item in {@link ChannelActivity}: a focused item shows its logo in
 * color at 90x90 with a large, opaque label; otherwise the logo is desaturated at 60x60 and
 * the label is smaller and half transparent.
 */
public final class MenuFocusListener implements View.OnFocusChangeListener {

    public final ChannelActivity activity;
    public final ImageView icon;
    public final TextView titleView;
    /**
     * Declared as ViewGroup although the constructor takes a LinearLayout; only requestLayout is
     * called on it.
     */
    public final ViewGroup container;

    public MenuFocusListener(ChannelActivity activity, ImageView icon, TextView titleView, LinearLayout container) {
        this.activity = activity;
        this.icon = icon;
        this.titleView = titleView;
        this.container = container;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Both branches set the same four properties, so the item's look depends only on the
        // latest focus event.
        if (hasFocus) {
            // null removes the grayscale filter that is set when focus is lost.
            icon.setColorFilter(null);
            // Each focus change adds a new layout listener, so the size is applied during a later
            // layout pass.
            icon.getViewTreeObserver().addOnGlobalLayoutListener(new ChannelImageSizer(90, 90, activity, icon));
            // Pixels, as getDimensionPixelSize gives.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_xlarge));
            titleView.setAlpha(1.0f);
        } else {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 makes the logo grayscale.
            matrix.setSaturation(0.0f);
            // A new matrix is built on every focus loss; setColorFilter replaces any earlier
            // filter.
            icon.setColorFilter(new ColorMatrixColorFilter(matrix));
            icon.getViewTreeObserver().addOnGlobalLayoutListener(new ChannelImageSizer(60, 60, activity, icon));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size));
            titleView.setAlpha(0.5f);
        }
        // Requests a layout so the new text size and the pending logo sizing take effect.
        container.requestLayout();
    }
}
