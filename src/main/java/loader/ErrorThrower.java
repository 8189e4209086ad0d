/*
 * Declares checkError, which may report a problem by throwing an IOException.
 */
package loader;

import java.io.IOException;

public interface ErrorThrower {
    void checkError() throws IOException;
}
