package com.pelridor.xchat_framework.util.util.log;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * DateFormat and SimpleDateFormat are not thread safe.
 * This class caches previously created formats.
 *
 */
abstract class FormatCache<F extends Format> {

    /**
     * class that wraps arguments to DateFormat.getDateTimeInstance()
     * to be used as keys to cache.

     */
    private static class CacheKey {
        private final Object[] keys;
        private int hash;

        public CacheKey(Object... fields) {
            keys = fields;
        }

        @Override
        public boolean equals(Object anObject) {
            if (this == anObject) {
                return true;
            }
            if (anObject instanceof CacheKey) {
              return Arrays.equals(keys, ((CacheKey)anObject).keys);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (hash == 0) {
                int result = 0;
                for (Object key : keys) {
                    if (key != null) {
                        result = 7 * result + key.hashCode();
                    }
                }
                hash = result;
            }
            return hash;
        }
    }

    private final ConcurrentMap<CacheKey, F> formats =
            new ConcurrentHashMap<CacheKey, F>(7);
    private final ConcurrentMap<CacheKey, String> patterns =
            new ConcurrentHashMap<CacheKey, String>(7);

    /**
     * Get a Format
     * @param dateStyle date style
     * @param timeStyle time style
     * @param timeZone time zone, optional
     * @param locale locale, optional
     * @return a Format
     */
    public F getDateTimeFormat(Integer dateStyle, Integer timeStyle, TimeZone timeZone, Locale locale) {
        locale = (locale == null ? Locale.getDefault() : locale);

        CacheKey key = new CacheKey(dateStyle, timeStyle, locale);

        String pattern = patterns.get(key);
        if (pattern == null) {
            try {
                DateFormat dateFormat = (dateStyle == null) ? DateFormat.getTimeInstance(timeStyle, locale)
                        : (timeStyle == null) ? DateFormat.getDateInstance(dateStyle,locale)
                        : DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale)
                ;
                SimpleDateFormat sdf = (SimpleDateFormat) dateFormat;
                pattern = sdf.toPattern();
                String previous = patterns.putIfAbsent(key, pattern);
                if (previous != null) {
                    pattern = previous;
                }
            }
            catch(ClassCastException ex) {
                throw new IllegalArgumentException("No date time pattern for locale: " + locale);
            }
        }
        return getFormat(pattern, timeZone, locale);
    }

    /**
     * This method must be implemented to create a Format object
     * given the creation parameters
     * @param pattern date/time pattern
     * @param timeZone time zone, optional
     * @param locale locale to use
     * @return Format object
     */
    protected abstract F createFormat(String pattern, TimeZone timeZone, Locale locale);

    /**
     * Gets a Format
     * @param pattern date/time pattern
     * @param timeZone time zone, optional
     * @param locale locale, optional
     * @return a Format
     */
    public F getFormat(String pattern, TimeZone timeZone, Locale locale) {
        if (pattern == null) {
            throw new NullPointerException("pattern must not be null");
        }
        timeZone = (timeZone == null ? TimeZone.getDefault() : timeZone);
        locale = (locale == null ? Locale.getDefault() : locale);

        CacheKey key = new CacheKey(pattern, timeZone, locale);

        F format = formats.get(key);
        if (format == null) {
            format = createFormat(pattern, timeZone, locale);
            F previous = formats.putIfAbsent(key, format);
            if (previous != null) {
                format = previous;
            }
        }
        return format;
    }
}
