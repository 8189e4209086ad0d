// Stand-in for Sentry's cached-list element reader; kind 0 reads breadcrumbs.
package io.sentry;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    public c_2(int kind) {
        if (kind != 0) {
            throw new IllegalArgumentException("kind " + kind);
        }
    }

    public Object read(Object element) throws JSONException {
        return d_2.fromJson((JSONObject) element);
    }
}
