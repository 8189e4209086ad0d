/*
 * Formats a Date as an ISO-8601 UTC timestamp with milliseconds.
 */
package dates;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormats {
    /** ISO-8601 in UTC with milliseconds, e.g. 1970-01-01T00:00:00.000Z. */
    public static String format(Date date) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads. Locale.ROOT keeps the output independent of the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        // Without this, the default zone would be used while the pattern still printed a literal
        // Z.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
