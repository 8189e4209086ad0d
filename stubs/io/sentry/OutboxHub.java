// Stand-in for Sentry's hub: captured events and their hints are kept in order, as an outbox.
package io.sentry;

import io.sentry.protocol.t_2;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OutboxHub implements IHub {
    public final List<Object> events = new ArrayList<>();
    public final List<Hint> hints = new ArrayList<>();

    @Override
    public Object q(Object event, Hint hint) {
        events.add(event);
        hints.add(hint);
        return new t_2(UUID.randomUUID().toString());
    }
}
