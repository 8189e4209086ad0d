package loader;

import java.io.IOException;
import retry.RetryAction;

public class TaskLoader {
    public static final RetryAction NO_RETRY = new RetryAction(false, 0);

    /** The load error that ended loading, if any. */
    public IOException fatalError;

    public void checkError() throws IOException {
        if (fatalError != null) {
            throw fatalError;
        }
    }
}
