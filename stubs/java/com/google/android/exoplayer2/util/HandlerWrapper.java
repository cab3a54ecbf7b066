// Stand-in for ExoPlayer's HandlerWrapper (not served here): a thin wrapper over an android Handler.
package com.google.android.exoplayer2.util;

import android.os.Handler;
import android.os.Looper;

public final class HandlerWrapper {
    private final Handler handler;

    public HandlerWrapper(Looper looper) {
        handler = new Handler(looper);
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    /**
     * Takes no token and always clears everything, whereas ExoPlayer's removes what matches its
     * token.
     */
    public void removeCallbacksAndMessages() {
        handler.removeCallbacksAndMessages(null);
    }

    public Message obtainMessage(int what, Object obj) {
        return new Message(handler.obtainMessage(what, obj));
    }

    public static final class Message {
        private final android.os.Message message;

        Message(android.os.Message message) {
            this.message = message;
        }

        public void sendToTarget() {
            message.sendToTarget();
        }
    }
}
