package app.data;

import android.annotation.SuppressLint;
import android.content.Context;

import f1.o_2;
import f1.p_2;

import g1.n;

@SuppressLint({"StaticFieldLeak"})
public final class RequestManager {
    public final Context appContext;
    public p_2 requestQueue;
    public static RequestManager instance;

    public RequestManager(Context context) {
        this.appContext = context;
        if (this.requestQueue == null) {
            this.requestQueue = n.a(this.appContext);
        }
    }

    // There is one shared instance. Only the first caller's context is kept, and contexts passed
    // on later calls are ignored.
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

    // The queue is rebuilt if it is null. The request is then recorded under the lock on queue.b
    // before it goes onto queue.d or queue.c, chosen by request.y.
    public final <T> void enqueue(o_2<T> request) {
        if (this.requestQueue == null) {
            this.requestQueue = n.a(this.appContext);
        }
        p_2 queue = this.requestQueue;
        request.x = queue;
        synchronized (queue.b) {
            queue.b.add(request);
        }
        request.w = Integer.valueOf(queue.a.incrementAndGet());
        request.d("add-to-queue");
        queue.a(request, 0);
        if (!request.y) {
            queue.d.add(request);
        } else {
            queue.c.add(request);
        }
    }
}
