/*
 * Static helpers for device identity, display text and the local network: MAC lookup with
 * fallbacks, local IPv4 lookup, readable file sizes, word capitalization, title cleanup driven by
 * the "ClearTitle" preference, and picking between two names.
 */
package app.media;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Utils {
	/**
	 * Get MAC address from the ethernet or wifi adapter of the device,
	 * falling back to the BSSID of the connected access point
	 *
	 * @param context take Android information from context
	 * @return MAC address
	 */
	public static String getMacAddress(Context context) {
		String MAC = getInterfaceMac("eth0");
		// The eth0 MAC is kept unless it is empty or one of the listed values. Otherwise wlan0 is
		// tried, and only if that is empty too is the connected access point's BSSID used,
		// lower-cased to match. A null BSSID leaves "".
		if (MAC.isEmpty() || MAC.equalsIgnoreCase("02:03:05:07:34:2A") || MAC.equalsIgnoreCase("00:15:18:01:81:31") || MAC.equalsIgnoreCase("36:C9:E3:F1:B8:05")) {
			if ((MAC = getInterfaceMac("wlan0")).isEmpty()) {
				WifiManager manager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				String bssid = manager.getConnectionInfo().getBSSID();
				if (bssid != null) MAC = bssid.toLowerCase();
			}
		}

		return MAC;
	}

	/**
	 * Human readable file size
	 *
	 * @param size in bytes value
	 * @return formatted file size string
	 */
	public static String formatFileSize(long size) {
		NumberFormat decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(2);
		try {
			StringBuilder stringBuilder;
			double d = size;
			// Units step by 1024, with at most two decimals in the default locale's format. 1536
			// gives "1.5 KB" and 5368709120 gives "5 GB"; anything from 1024 GB up is shown in TB.
			if (d < 1024) {
				stringBuilder = new StringBuilder();
				stringBuilder.append(decimalFormat.format(size));
				stringBuilder.append(" Byte");
				return stringBuilder.toString();
			} else if (d < 1048576) {
				stringBuilder = new StringBuilder();
				stringBuilder.append(decimalFormat.format(d / 1024.0));
				stringBuilder.append(" KB");
				return stringBuilder.toString();
			} else if (d < 1073741824) {
				stringBuilder = new StringBuilder();
				stringBuilder.append(decimalFormat.format(d / 1048576.0));
				stringBuilder.append(" MB");
				return stringBuilder.toString();
			} else if (d < 1.099511627776E12d) {
				stringBuilder = new StringBuilder();
				stringBuilder.append(decimalFormat.format(d / 1.073741824E9));
				stringBuilder.append(" GB");
				return stringBuilder.toString();
			}
			stringBuilder = new StringBuilder();
			stringBuilder.append(decimalFormat.format(d / 1.099511627776E12d));
			stringBuilder.append(" TB");
			return stringBuilder.toString();
		}
		catch (Exception e) {
			// If formatting throws, the raw count is returned with " Byte".
			StringBuilder stringBuilder2 = new StringBuilder();
			stringBuilder2.append(size);
			stringBuilder2.append(" Byte");
			return stringBuilder2.toString();
		}
	}

	/**
	 * Each parsed word begins with a capital letter
	 *
	 * @param input any string value
	 * @return capitalized string value
	 */
	public static String capitalizeWords(String input) {
		if (TextUtils.isEmpty(input)) return input;

		char[] characters = input.toCharArray();
		// Starts true so the string's first letter is capitalized. Non-letters after whitespace
		// keep the flag set, so "(hello" gives "(Hello" and "3rd" gives "3Rd". Only a word's first
		// letter changes; the other letters keep their case.
		boolean isPreviousWhitespace = true;
		StringBuilder sb = new StringBuilder();

		for (char current : characters) {
			if (isPreviousWhitespace && Character.isLetter(current)) {
				current = Character.toUpperCase(current);
				isPreviousWhitespace = false;
			} else {
				if (Character.isWhitespace(current)) {
					isPreviousWhitespace = true;
				}
			}
			sb.append(current);
		}

		return sb.toString();
	}

	/**
	 * Remove any unwanted pattern (defined in RE) from movie title
	 * or return it unmodified
	 *
	 * @param context   take information from context Preferences
	 * @param mvTitle   movie name to clean from unwanted characters
	 * @return cleaned movie title
	 */
	public static String clearTitle(Context context, String mvTitle) {
		String cleanName = mvTitle;
		Preferences prefs = Preferences.open(context, "General");
		if (prefs.getBoolean("ClearTitle")) {
			// Wrapped into round brackets
			String RE = "[(][^?].*?[)]";
			final Pattern pattern = Pattern.compile(RE);
			final Matcher matcher = pattern.matcher(cleanName);
			while (matcher.find()) {
				String foundText = matcher.group(0);
				if (foundText != null)
					cleanName = cleanName.replace(foundText.trim(), "").trim();
			}

			// Replace double spaces with single
			cleanName = cleanName.replace("  ", " ");
		}
		return cleanName;
	}
	
	/**
	 * Pick a trimmed name, using the fallback string when needed
	 *
	 * @param primary is the first option name
	 * @param secondary is the alternative name used if primary is null, empty or contains "null"
	 * @return the trimmed primary string or the trimmed secondary one
	 */
	public static String firstNonEmpty(String primary, String secondary) {
		if (primary != null)
			return primary.isEmpty() | primary.contains("null") ? secondary.trim() : primary.trim();
		return secondary.trim();
	}
	
	/**
	 * Get the IPv4 address of the device within the network
	 *
	 * @return complete IP address (ex. 192.168.1.23)
	 */
	public static String getLocalIp() {
		try {
			Iterator interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

			while (interfaces.hasNext()) {
				NetworkInterface iface = (NetworkInterface) interfaces.next();
				for (InetAddress addr : Collections.list(iface.getInetAddresses())) {
					if (!addr.isLoopbackAddress()) {
						String ip = addr.getHostAddress();
						// An address counts as IPv4 when it has no ':'. The first non-loopback
						// one, in interface enumeration order, is returned; no match or any
						// exception gives "".
						boolean isIPv4 = ip.indexOf(':') < 0;
						if (isIPv4) {
							return ip;
						}
					}
				}
			}
		} catch (Exception e) {}
		return "";
	}

	/**
	 * Get MAC from the selected network adapter
	 *
	 * @param interfaceName "wlan0","eth0",etc
	 * @return MAC address (or empty string)
	 */
	public static String getInterfaceMac(String interfaceName) {
		try {
			Iterator interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
			StringBuilder sb = new StringBuilder();
			while(interfaces.hasNext()) {
				NetworkInterface nic = (NetworkInterface)interfaces.next();
				if(!nic.getName().equalsIgnoreCase(interfaceName)) {
					continue;
				}
				byte[] macBytes = nic.getHardwareAddress();
				// An interface without a hardware address returns "" at once, as does a missing
				// interface or any exception.
				if(macBytes == null) {
					return "";
				}
				int length = macBytes.length;
				for(int i = 0; i < length; ++i) {
					byte mac = macBytes[i];
					// Each byte becomes two hex digits plus ':'. The trailing ':' is then removed
					// and the whole string lower-cased, giving pairs such as "0a" separated by
					// colons.
					sb.append(String.format("%02X:", Byte.valueOf(mac)));
				}
				if(sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				return sb.toString().toLowerCase();
			}
		} catch (Exception e) {
			return "";
		}
		return "";
	}
}
