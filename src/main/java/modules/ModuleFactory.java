/*
 * Provider that returns the value at a fixed index of a ModuleConfig on every get call.
 */
package modules;

import javax.inject.Provider;

public class ModuleFactory implements Provider<Object> {
    private final ModuleConfig config;
    private final int index;

    public ModuleFactory(ModuleConfig config, int index) {
        this.config = config;
        this.index = index;
    }

    @Override
    public Object get() {
        // An index past the end of the array throws ArrayIndexOutOfBoundsException.
        return config.values[index];
    }
}
