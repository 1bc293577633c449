/*
 * Hands out SimpleDateFormat objects set to UTC, one per pattern per thread, from a
 * soft-referenced map. The garbage collector may clear that map, in which case a fresh map
 * replaces it.
 */
package com.mivorio.dev393814.app369183;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache {

	private static final ThreadLocal cache = new SoftMapThreadLocal();
	
	public static SimpleDateFormat getFormat(final String format, final boolean localized) {
		final SoftReference ref = (SoftReference) cache.get();
		Map map = (Map) ref.get();
		if (map == null) {
			map = new HashMap();
			cache.set(new SoftReference(map));
		}
		// The key is the pattern alone, so the locale picked on this thread's first call for a
		// pattern stays, whatever localized says later.
		SimpleDateFormat sdf = (SimpleDateFormat) map.get(format);
		if (sdf == null) {
			Locale locale;
			if (localized) {
				locale = Locale.getDefault();
			} else {
				locale = Locale.US;
			}
			sdf = new SimpleDateFormat(format, locale);
			final TimeZone timeZone = TimeZone.getTimeZone("UTC");
			sdf.setTimeZone(timeZone);
			map.put(format, sdf);
		}
		return sdf;
	}
}
