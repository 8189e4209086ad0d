// Stand-in for Sentry's ISerializer.
package io.sentry;

import java.io.IOException;
import java.io.Writer;

public interface ISerializer {
    void serialize(Object value, Writer writer) throws IOException;
}
