/*
 * Builds stream and API request URLs from the first entry of the shared static devices list, which
 * supplies host, name and password. Every call reads that entry afresh, so the list must be filled
 * before any method here is used.
 */
package app.media;

import android.content.Context;

import com.lorretec.mooda.Models.Device;

import java.io.Serializable;
import java.util.ArrayList;

public final class ApiUrlBuilder implements Serializable {
	public static final ArrayList<Device> devices = new ArrayList<>();
	public final Context context;

	public ApiUrlBuilder(Context context) {
		this.context = context;
	}

	// {host}movie/{username}/{password}/{stream_id}.{ext}
	public static String movieUrl(String stream_id, String container_extension) {
		// The host is used as a prefix with no slash added, so host "H/", name "u", password "p",
		// id "12" and extension "mkv" give "H/movie/u/p/12.mkv".
		return String.format("%smovie/%s/%s/%s.%s",
				getServerParts()[0], getServerParts()[1], getServerParts()[2],
				stream_id, container_extension);
	}

	// {host}series/{username}/{password}/{stream_id}.{ext}
	public static String seriesUrl(String stream_id, String container_extension) {
		String[] parts = getServerParts();
		return String.format("%sseries/%s/%s/%s.%s",
				parts[0], parts[1], parts[2],
				stream_id, container_extension);
	}

	
	/**
	 * Returns host, name and password in that order; an empty devices list throws
	 * IndexOutOfBoundsException.
	 */
	public static String[] getServerParts() {
		return new String[]{devices.get(0).getHost(), devices.get(0).getName(), devices.get(0).getPassword()};
	}

	
	public static String getPlayerApiUrl() {
		return devices.get(0).getHost() + "player_api.php?username=" + devices.get(0).getName() + "&password=" + devices.get(0).getPassword();
	}
	
}
