/*
 * Injects two ACTION_DOWN events for keyCode with identical timestamps, the second with repeat
 * count 1, through the controller's Instrumentation.
 */
package app.media;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.KeyEvent;

public final class KeyTapTask implements Runnable {
	public final int keyCode;
	public final RemoteController controller;
	
	public KeyTapTask(RemoteController controller, int keyCode) {
		this.controller = controller;
		this.keyCode = keyCode;
	}
	
	public final void run() {
		final long downTime = SystemClock.uptimeMillis();
		final long eventTime = SystemClock.uptimeMillis();
		// Both events are ACTION_DOWN, the second one with repeat count 1
		final KeyEvent downEvent = new KeyEvent(downTime, eventTime, KeyEvent.ACTION_DOWN, this.keyCode, 0);
		final KeyEvent repeatEvent = new KeyEvent(downTime, eventTime, KeyEvent.ACTION_DOWN, this.keyCode, 1);
		final Instrumentation inst = this.controller.instrumentation;
		
		try {
			// No ACTION_UP is ever sent. The sends run in order, and a failure skips the rest and
			// is only printed.
			inst.sendKeySync(downEvent);
			inst.sendKeySync(repeatEvent);
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
