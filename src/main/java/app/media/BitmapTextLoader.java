package app.media;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.TextView;

import app.bitmap.BitmapUtils;
import app.bitmap.ScaleTask;
import app.image.ImageTarget;
import app.listeners.CallbackAdapter;
import app.loading.ImageRequest;

public final class BitmapTextLoader extends ImageTarget {
    public final TextView textView;

    public BitmapTextLoader(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void display(Object obj, ImageRequest imageRequest) {
        Bitmap bitmap = (Bitmap) obj;
        BitmapUtils.Result result = new BitmapUtils.Result(bitmap);
        new ScaleTask(result, new CallbackAdapter(this.textView)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bitmap[]{result.bitmap});
    }
}
