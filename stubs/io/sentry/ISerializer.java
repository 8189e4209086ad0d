// Stand-in for Sentry's JSON serializer interface.
package io.sentry;

import java.io.Reader;
import java.io.Writer;

public interface ISerializer {
    <T> T b(Reader reader, Class<T> type);

    void serialize(Object value, Writer writer);
}
