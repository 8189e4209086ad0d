/*
 * Returns the model stored for a class, or creates one with the factory and stores it. The key
 * joins this class's name with the requested class name, giving each class one slot per store. A
 * value of another type stored under that key is replaced.
 */
package viewmodel;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.k0_2;
import extras.ModelExtras;

/** Returns the store's model for a class, creating and storing it on first request. */
public class ModelProvider {
    private final k0_2 store;
    private final i0_2 factory;
    private final ModelExtras extras;

    public ModelProvider(k0_2 store, i0_2 factory, ModelExtras extras) {
        this.store = store;
        this.factory = factory;
        this.extras = extras;
    }

    public e0_2 get(Class<?> cls) {
        String key = ModelProvider.class.getName() + ".DefaultKey:" + cls.getName();
        e0_2 model = store.get(key);
        if (cls.isInstance(model)) {
            return model;
        }
        model = factory.create(cls, extras);
        store.put(key, model);
        return model;
    }
}
