/*
 * Parses and formats EPG times. XMLTV strings ("yyyyMMddHHmmss Z") and epoch-second strings are
 * shown in the zone returned by getTimeZoneId, which reads the "General" preferences on every
 * call. That zone is either a GMT offset built from the device zone or the first token of a stored
 * zone entry. Static helpers compare dates by whole days, list selectable zones and turn "HH:mm"
 * into minutes.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.lorretec.mooda.Models.Programme;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class EpgTimeHelper implements Serializable {
	public final Preferences prefs;

	public EpgTimeHelper(Context context) {
		this.prefs = Preferences.open(context, "General");
	}

	@SuppressLint("SimpleDateFormat")
	public Calendar parseCalendar(String value) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone(getTimeZoneId()));
		try {
			// An empty or unparseable value leaves the calendar at the current time, in the
			// selected zone.
			if (!value.isEmpty()) calendar.setTime(format.parse(value));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar;
	}

	@SuppressLint("SimpleDateFormat")
	public String formatProgramme(Programme programme, int i, String outputPattern) {
		// An i of 0 selects the start time; any other value selects the stop time.
		String time = (i == 0) ? programme.getStart() : programme.getStop();
		return EpgTimeHelper.formatDate(time, outputPattern, getTimeZoneId());
	}

	@SuppressLint("SimpleDateFormat")
	public String formatTimestamp(String timestamp, String nan) {
		// The literal string "null" returns the caller's placeholder; any other non-numeric text
		// throws NumberFormatException.
		if (timestamp.equals("null")) {
			return nan;
		}
		long epoch = Long.parseLong(timestamp);
		// Timestamps are epoch seconds, so they are multiplied up to milliseconds.
		Date d = new java.util.Date(epoch * 1000);
		SimpleDateFormat df = new java.text.SimpleDateFormat("HH:mm:ss dd/MM/yyyy z");
		df.setTimeZone(TimeZone.getTimeZone(getTimeZoneId()));
		return df.format(d);
	}

	@SuppressLint("SimpleDateFormat")
	public String formatDay(String timestamp) {
		long epoch = Long.parseLong(timestamp);
		Date date = new java.util.Date(epoch * 1000);
		SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd/MM/yyyy");
		sdf.setTimeZone(TimeZone.getTimeZone(getTimeZoneId()));
		return sdf.format(date);
	}

	@SuppressLint("SimpleDateFormat")
	public String formatWithPattern(String timestamp, String outputPattern) {
		long epoch = Long.parseLong(timestamp);
		Date date = new java.util.Date(epoch * 1000);
		SimpleDateFormat sdf = new java.text.SimpleDateFormat(outputPattern);
		sdf.setTimeZone(TimeZone.getTimeZone(getTimeZoneId()));
		return sdf.format(date);
	}

	public String getTimeZoneId() {
		String defZone = prefs.getString("EPGTimeZone");
		boolean autoZone = prefs.getBoolean("EPGAutoTimeZone");

		String[] entry = defZone.split(" ");
		String timeZoneId;

		// The device offset is taken at the current moment, so it includes daylight saving. For
		// +5:30 this gives hours 5, minutes 330 − 300 = 30 and the id "GMT+5:30". A negative
		// offset already carries its sign in hours, so no '+' is added.
		if (autoZone) {
			TimeZone tmz = TimeZone.getDefault();
			// Build a GMT offset id from the device time zone
			int offset = tmz.getOffset(System.currentTimeMillis());
			long hours = TimeUnit.MILLISECONDS.toHours(offset);
			long minutes = TimeUnit.MILLISECONDS.toMinutes(offset);
			minutes = Math.abs(minutes - TimeUnit.HOURS.toMinutes(hours));

			timeZoneId = String.format((hours > 0 ? "GMT+%d:%02d" : "GMT%d:%02d"), hours, minutes);
		} else
			timeZoneId = entry[0];

		return timeZoneId;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(String timestamp, String outputFormat, String timeZoneId) {
		// Null or empty input returns null, and so does unparseable input, so callers must handle
		// null.
		if (TextUtils.isEmpty(timestamp)) {
			return null;
		}
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat xmltvDateFormat = new SimpleDateFormat("yyyyMMddHHmmss Z");
		try {
			Date date = xmltvDateFormat.parse(timestamp);
			SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputFormat);
			outputDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
			return outputDateFormat.format(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Get the days from the expire date to the query date (or to today, if that is later)
	 * @param query date as dd/MM/yyyy
	 * @param expire date as dd/MM/yyyy, or empty for today
	 * @return whole days between the two dates
	 */
	public static int daysBetween(String query, String expire) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
		int queryYear;
		int queryMonth;
		int queryDay;
		Date date2 = null, date1 = null, today = null;

		try {
			date1 = sdf.parse(query);
			if (!expire.equals("")) date2 = sdf.parse(expire);
			today = sdf.parse(sdf.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// A query date that is not after today is replaced by today, so a past query counts from
		// today.
		if (date1.after(today)) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date1);
			queryYear = cal.get(Calendar.YEAR);
			queryMonth = cal.get(Calendar.MONTH);
			queryDay = cal.get(Calendar.DAY_OF_MONTH);
		} else {
			Calendar cal = Calendar.getInstance();
			cal.setTime(today);
			queryYear = cal.get(Calendar.YEAR);
			queryMonth = cal.get(Calendar.MONTH);
			queryDay = cal.get(Calendar.DAY_OF_MONTH);
		}

		int expireYear = 0;
		int expireMonth = 0;
		int expireDay = 0;
		Calendar cal;

		// An empty expire means today; with a past query the result is then 0.
		if (!expire.equals("")) {
				cal = Calendar.getInstance();
				cal.setTime(date2);
				expireYear = cal.get(Calendar.YEAR);
				expireMonth = cal.get(Calendar.MONTH);
				expireDay = cal.get(Calendar.DAY_OF_MONTH);
		} else {
				cal = Calendar.getInstance();
				expireYear = cal.get(Calendar.YEAR);
				expireMonth = cal.get(Calendar.MONTH);
				expireDay = cal.get(Calendar.DAY_OF_MONTH);
		}

		Calendar queryCal = Calendar.getInstance();
		Calendar expireCal = Calendar.getInstance();
		// clear() drops the time-of-day fields, so both calendars sit at midnight and only
		// calendar days are compared.
		queryCal.clear();
		queryCal.set(queryYear, queryMonth, queryDay);
		expireCal.clear();
		expireCal.set(expireYear, expireMonth, expireDay);

		long result = queryCal.getTimeInMillis() - expireCal.getTimeInMillis();
		// The cast truncates toward zero, and the result is query minus expire: a query three days
		// after expire gives 3, and three days before gives -3.
		float daysBetween = result / 86400000f;

		return (int) daysBetween;
	}

	@SuppressLint("SimpleDateFormat")
	public static String currentTime() {
		// Uses the device default zone, not the EPG setting; its "HH:mm" output suits toMinutes.
		DateFormat df = new SimpleDateFormat("HH:mm");
		df.setTimeZone(TimeZone.getDefault());
		String date = df.format(new Date());
		return date;
	}

	@SuppressLint("DefaultLocale")
	public static ArrayList listTimeZones() {
		String[] ids = TimeZone.getAvailableIDs();
		ArrayList<String> list = new ArrayList<String>();
		for (String id : ids) {
			TimeZone tmz = TimeZone.getTimeZone(id);
			// Only IDs containing '/' are listed. The label is the text after the last '/' with
			// underscores turned into spaces, so "America/New_York" becomes "New York".
			if (id.matches(".*/.*")) {
				String name = id.replaceAll(".*/", "").replaceAll("_", " ");
				// The raw offset ignores daylight saving. For -3:30 the offset is -12600000 ms,
				// giving hours 3, minutes 210 % 60 = 30 and "GMT-03:30".
				int hours = Math.abs(tmz.getRawOffset()) / 3600000;
				int minutes = Math.abs(tmz.getRawOffset() / 60000) % 60;
				list.add(String.format("GMT%s%02d:%02d %s", tmz.getRawOffset() >= 0 ? "+" : "-", hours, minutes, name));
			}
		}
		return list;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDateOnly(String timeStamp) {

		// A null input gives "", and the string "null" gives "00/00/0000". Formatting uses the
		// default zone, unlike formatDay.
		if (timeStamp == null) return "";

		if (timeStamp.equals("null")) return "00/00/0000";

		long epoch = Long.parseLong(timeStamp);
		Date date = new java.util.Date(epoch*1000);
		SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd/MM/yyyy");
		return sdf.format(date);
	}

	public static int toMinutes(String string) {
		String[] split = string.split(":");
		// Expects "H:mm", so "01:30" gives 60 + 30 = 90. Text without ':' throws
		// ArrayIndexOutOfBoundsException.
		return 60 * Integer.parseInt(split[0]) + Integer.parseInt(split[1]);
	}
}
