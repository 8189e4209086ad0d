/*
 * Provider whose get() builds a fresh Binding on every call. It pulls one value from each of two
 * providers and from the module factory, and tags the result with the index fixed at construction.
 */
package binding;

import javax.inject.Provider;
import modules.ModuleFactory;

/** Builds binding number index from two providers and a module. */
public class BindingFactory implements Provider<BindingFactory.Binding> {
    public static final class Binding {
        public final int index;
        public final Object first;
        public final Object second;
        public final Object module;

        Binding(int index, Object first, Object second, Object module) {
            this.index = index;
            this.first = first;
            this.second = second;
            this.module = module;
        }
    }

    private final Provider<?> first;
    private final Provider<?> second;
    private final ModuleFactory module;
    private final int index;

    public BindingFactory(Provider<?> first, Provider<?> second, ModuleFactory module, int index) {
        this.first = first;
        this.second = second;
        this.module = module;
        this.index = index;
    }

    @Override
    public Binding get() {
        // Each call queries the sources again, in the order first, second, module, so no value is
        // cached between calls.
        return new Binding(index, first.get(), second.get(), module.get());
    }
}
