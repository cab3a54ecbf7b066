package app.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

@SuppressLint({"StaticFieldLeak"})
public final class RequestManager {
    public final Context appContext;
    public RequestQueue requestQueue;
    public static RequestManager instance;

    public RequestManager(Context context) {
        // The application context, so the shared instance holds no Activity.
        this.appContext = context.getApplicationContext();
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this.appContext);
        }
    }

    // There is one shared instance. Only the first caller's application context is kept, and
    // contexts passed on later calls are ignored.
    public static synchronized RequestManager getInstance(Context context) {
        RequestManager requestManager;
        synchronized (RequestManager.class) {
            if (instance == null) {
                instance = new RequestManager(context);
            }
            requestManager = instance;
        }
        return requestManager;
    }

    // The queue is rebuilt if it is null. The request is then added to it.
    public final <T> void enqueue(Request<T> request) {
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this.appContext);
        }
        this.requestQueue.add(request);
    }
}
