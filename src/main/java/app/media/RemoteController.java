/*
 * Lets other devices on the local network drive the app over UDP port 4444. A listener thread,
 * started by the constructor, reads each datagram. JSON with "ip" and "isRequest" is a discovery
 * probe; when isRequest is true, this device's IP and name are sent back to port 4444 at that ip.
 * Any other text is a command for handleCommand, which runs key injection on new threads through
 * the shared Instrumentation.
 */
package app.media;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.UiRunnable;
import app.registry.RemoteRegistry;

public final class RemoteController {
	public final Instrumentation instrumentation;
	public final Context context;
	
	public RemoteController(Context context) {
		this.context = context;
		this.instrumentation = new Instrumentation();
		
		new DiscoveryListener().start();
		
		RemoteRegistry.getInstance().register("remotes");
	}

	public static JSONObject buildDeviceInfo(RemoteController controller) {
		JSONObject deviceInfo = null;
		try {
			deviceInfo = new JSONObject();
			deviceInfo.put("ip", Utils.getLocalIp());
			// Replies carry isRequest false, so a peer that receives one only logs it and does not
			// answer again.
			deviceInfo.put("isRequest", false);
			
			String manufacturer = android.os.Build.MANUFACTURER;
			String model = android.os.Build.MODEL;
			String deviceName;

			// Avoids repeating the brand: manufacturer "acme" with model "acme box" gives "Acme
			// Box"; otherwise the result is "Acme" plus the model unchanged.
			if (model.startsWith(manufacturer)) {
				deviceName = Utils.capitalizeWords(model);
			} else {
				deviceName = Utils.capitalizeWords(manufacturer) + " " + model;
			}

			deviceInfo.put("deviceName", deviceName);
		} catch (JSONException jsonException) {
			deviceInfo = null;
		}

		return deviceInfo;
	}

	public final void handleCommand(String command) {
		// Checks run in order: "-1" anywhere wins, then '*', then '+'. "*home" passes "home" to
		// UiRunnable, "+23" taps key 23 and "66" presses key 66. Non-numeric text throws
		// NumberFormatException to the caller.
		if (!command.isEmpty()) {
			if (command.contains("-1")) {
				String packageName = context.getPackageName();
				ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				activityManager.killBackgroundProcesses(packageName);
			} else if (command.contains("*")) {
				String action = command.substring(1);
				new Thread(new UiRunnable(this, action, 1)).start();
			} else if (command.contains("+")) {
				// Instrumentation's synchronous key methods must not run on the main thread, so
				// each key task gets its own thread.
				int keyCode = Integer.parseInt(command.replace("+", ""));
				new Thread(new KeyTapTask(this, keyCode)).start();
			} else {
				int keyCode = Integer.parseInt(command);
				new Thread(new KeyPressTask(this, keyCode)).start();
			}
		}
	}

	public final class DiscoveryListener extends Thread {
		public String lastMessage;
		public DatagramSocket socket;
		/**
		 * running is always true, so the loop ends only when an exception escapes the inner
		 * handlers; the socket is then closed in finally.
		 */
		public final boolean running;

		public DiscoveryListener() {
			this.running = true;
			this.lastMessage = "";
			this.socket = null;
		}
		
		public final void run() {
			byte[] buffer = new byte[4096];
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			packet.setLength(4096);
			
			try {
				this.socket = new DatagramSocket(4444);
				
				while (this.running) {
					this.socket.receive(packet);
					// One packet object is reused for every receive. Only the bytes it reports as
					// received are decoded, using the platform default charset.
					this.lastMessage = new String(buffer, 0, packet.getLength());
					
					try {
						JSONObject json = new JSONObject(this.lastMessage);

						String ip = json.getString("ip");
						boolean isRequest = json.getBoolean("isRequest");
						
						if (isRequest) {
							final DiscoverySender discoverySender = new DiscoverySender();
							discoverySender.address = ip;
							JSONObject deviceInfo = RemoteController.buildDeviceInfo(RemoteController.this);
							discoverySender.message = deviceInfo.toString();
							discoverySender.start();
						}
						
						Log.d("TESTO-X", ip + " - " + isRequest);
					} catch (final JSONException jsonException) {
						// Anything that is not JSON is treated as a remote command
						try {
							RemoteController.this.handleCommand(this.lastMessage);
						} catch (final NumberFormatException numberFormatException) {
							// Neither JSON nor a key code: the datagram is dropped
						}
					}
				}
			}
			catch (final Exception e) {
				e.printStackTrace();
			}
			finally {
				if (this.socket != null) {
					this.socket.close();
				}
			}
		}
	}

	public final class DiscoverySender extends Thread {
		public String address = "";
		public String message = "";
		public DatagramSocket socket = null;
		
		public final void run() {
			byte[] messageBytes = this.message.getBytes();
			
			try {
				// Sends one datagram to port 4444 at the given address from a fresh socket, which
				// is closed afterward.
				InetAddress sender = InetAddress.getByName(this.address);
				this.socket = new DatagramSocket();
				
				DatagramPacket packet = new DatagramPacket(messageBytes, messageBytes.length, sender, 4444);
				this.socket.send(packet);
			}
			catch (final Exception e) {
				e.printStackTrace();
			}
			finally {
				if (this.socket != null) {
					this.socket.close();
				}
			}
		}
	}

}
