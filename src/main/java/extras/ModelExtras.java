package extras;

import java.util.HashMap;
import java.util.Map;

/** Extras handed to a view model factory when it creates a model. */
public class ModelExtras {
    public final Map<Object, Object> values = new HashMap<>();
}
