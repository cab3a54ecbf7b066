/*
 * Injects one full key press, down then up, through the controller's Instrumentation, and prints
 * any failure instead of throwing it.
 */
package app.media;

public final class KeyPressTask implements Runnable {
	public final int keyCode;
	public final RemoteController controller;
	
	public KeyPressTask(RemoteController controller, int keyCode) {
		this.controller = controller;
		this.keyCode = keyCode;
	}
	
	public final void run() {
		try {
			this.controller.instrumentation.sendKeyDownUpSync(this.keyCode);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
