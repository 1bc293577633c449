package com.mivorio.dev393814.app369183;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * Dates are stored as sortable UTC text to the millisecond, so that string order is time order and
 * two refreshes in a row still get different times.
 */
public final class DateUtil {

	private static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

	/** RFC 822 dates of RSS first, then ISO 8601 dates of Atom and dc:date once normalised. */
	private static final String[] FEED_FORMATS = {
		"EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm:ss zzz", "d MMM yyyy HH:mm:ss Z",
		"d MMM yyyy HH:mm:ss zzz", "EEE, d MMM yyyy HH:mm Z", "EEE, d MMM yyyy HH:mm zzz",
		"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ", "yyyy-MM-dd"
	};

	public static String currentDate() {
		return DateFormatCache.getFormat(STORED_FORMAT, false).format(new Date());
	}

	/** Reads a stored date; null when it is not one. */
	public static Date parse(String storedDate) {
		try {
			return DateFormatCache.getFormat(STORED_FORMAT, false).parse(storedDate);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Reads a feed's date into the stored form. ISO 8601 loses its fraction and its zone becomes
	 * +hhmm first ("2026-03-01T10:00:00.5+01:00" is read as "2026-03-01T10:00:00+0100"). A date
	 * that no format reads gets the current time.
	 */
	public static String format(String feedDate) {
		String text = feedDate.trim();
		if (text.matches("\\d{4}-\\d\\d-\\d\\dT.*")) {
			text = text.replaceFirst("\\.\\d+", "").replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
		}
		for (String pattern : FEED_FORMATS) {
			try {
				Date date = DateFormatCache.getFormat(pattern, false).parse(text);
				return DateFormatCache.getFormat(STORED_FORMAT, false).format(date);
			} catch (ParseException e) {
				// try the next format
			}
		}
		return currentDate();
	}

	/** The date relative to now, as the list and the entry page show it ("5 minutes ago"). */
	public static String format(Date date, Date now) {
		return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
	}
}
