// Stand-in for Sentry's SentryId: 32 lower-case hex digits, compared by value.
package io.sentry.protocol;

import java.util.Locale;

public final class t_2 {
    public static final t_2 b = new t_2("00000000000000000000000000000000");

    private final String id;

    public t_2(String text) {
        // Accepts any text, unlike Sentry, which rejects non-UUID lengths.
        this.id = text.replace("-", "").toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof t_2 && ((t_2) other).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
