/*
 * Glide target that, once a bitmap loads, extracts its palette and hands it to a CallbackAdapter
 * bound to the given TextView.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.listeners.CallbackAdapter;

public final class BitmapTextLoader extends CustomTarget<Bitmap> {
    public final TextView textView;

    public BitmapTextLoader(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // generate with a listener computes in the background and reports back later, so this
        // returns at once.
        Palette.from(bitmap).generate(new CallbackAdapter(this.textView));
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
