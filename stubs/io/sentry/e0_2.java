// Stand-in for Sentry's JsonSerializable: writes itself as one JSON value.
package io.sentry;

import java.io.IOException;
import json.ObjectJsonWriter;

public interface e0_2 {
    void serialize(ObjectJsonWriter writer, ILogger logger) throws IOException;
}
