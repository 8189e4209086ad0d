// Stand-in for Sentry's span context: trace and span ids, operation, parent and origin.
package io.sentry;

import io.sentry.protocol.t_2;
import org.json.JSONException;
import org.json.JSONObject;

public class I1_2 {
    public final t_2 traceId;
    public final K1_2 spanId;
    public final String op;
    public final K1_2 parentSpanId;
    public final Boolean sampled;
    /** Origin. */
    public String i = "manual";

    public I1_2(t_2 traceId, K1_2 spanId, String op, K1_2 parentSpanId, Boolean sampled) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.op = op;
        this.parentSpanId = parentSpanId;
        this.sampled = sampled;
    }

    /**
     * Only ids, op, origin and sampled are written here; Sentry's SpanContext also writes
     * description, status and tags.
     */
    JSONObject toJson() {
        try {
            return new JSONObject().put("trace_id", traceId == null ? null : traceId.toString())
                    .put("span_id", spanId == null ? null : spanId.toString())
                    .put("parent_span_id", parentSpanId == null ? null : parentSpanId.toString())
                    .put("op", op).put("origin", i).put("sampled", sampled);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
