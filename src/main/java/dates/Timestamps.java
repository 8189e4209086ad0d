package dates;

import java.time.Instant;
import java.util.Date;

public final class Timestamps {
    private Timestamps() {
    }

    public static Date now() {
        return new Date();
    }

    /** ISO-8601 in UTC, e.g. 2024-05-01T10:00:00.000Z; throws on anything else. */
    public static Date parseIso(String text) {
        return Date.from(Instant.parse(text));
    }

    public static Date fromMillis(long millis) {
        return new Date(millis);
    }
}
