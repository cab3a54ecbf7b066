/*
 * Converts raw MAC bytes into colon-separated upper-case hex, and decodes strings that were
 * ROT13-shifted and then Base64-encoded.
 */
package app.media;

import android.content.Context;
import android.util.Base64;

public final class Codec {
	public final Context context;

	public Codec(Context context) {
		this.context = context;
	}

	public static String toMacString(byte[] mac) {
		final StringBuilder builder = new StringBuilder(mac.length * 2);
		for (int i = 0; i < mac.length; i++) {
			// toHexString sign-extends negative bytes, so -1 becomes "ffffffff". The next two
			// lines pad a single digit ("a" becomes "0a") and keep only the last two characters
			// ("ff").
			String hex = Integer.toHexString(mac[i]);
			int length = hex.length();
			if (length == 1) hex = "0" + hex;
			if (length > 2) hex = hex.substring(length - 2, length);
			builder.append(hex.toUpperCase());
			if (i < mac.length - 1) builder.append(':');
		}
		return builder.toString();
	}

	/**
	 * Caesar cypher (rot13) and base64 decoding
	 *
	 * @param message originally encoded message
	 * @return corresponding decoded message
	 */
	public static String decodeRot13Base64(String message) {
		StringBuilder result = new StringBuilder();
		char[] chars = message.toCharArray();
		int flag;
		for (char value : chars) {
			flag = value;
			// Letters A–M and a–m move forward 13, and N–Z and n–z move back 13. Digits and all
			// other characters pass through unchanged before the Base64 step.
			if ((flag >= 97 && flag <= 109) || (flag >= 65 && flag <= 77))
				flag += 13;
			else if ((flag >= 110 && flag <= 122) || (flag >= 78 && flag <= 90))
				flag -= 13;
			result.append((char) flag);
		}

		byte[] decoded = Base64.decode(result.toString(), Base64.NO_PADDING);
		return new String(decoded);
	}
}
