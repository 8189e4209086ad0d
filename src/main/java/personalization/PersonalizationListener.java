package personalization;

import holder.ObjectHolder;
import inject.ValueProvider;
import java.util.HashMap;

/** Logs personalization assignments; tracker holds the logger provider and the key→choiceId map already logged. */
public class PersonalizationListener {
    public final ObjectHolder tracker;

    public PersonalizationListener(ValueProvider loggerProvider) {
        tracker = new ObjectHolder(loggerProvider, new HashMap<String, String>());
    }
}
