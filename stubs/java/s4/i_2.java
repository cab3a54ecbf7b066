// Stand-in for ExoPlayer's HandlerWrapper (not served here): a thin wrapper over an android Handler.
package s4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class i_2 {
    private final Handler handler;

    public i_2(Looper looper) {
        handler = new Handler(looper);
    }

    public boolean d(Runnable runnable) {
        return handler.post(runnable);
    }

    public void f() {
        handler.removeCallbacksAndMessages(null);
    }

    public a_2 j(int what, Object obj) {
        return new a_2(handler.obtainMessage(what, obj));
    }

    public static final class a_2 {
        private final Message message;

        a_2(Message message) {
            this.message = message;
        }

        public void a() {
            message.sendToTarget();
        }
    }
}
