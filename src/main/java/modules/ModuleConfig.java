package modules;

/** The values a component's modules provide, by index. */
public class ModuleConfig {
    public final Object[] values;

    public ModuleConfig(Object... values) {
        this.values = values;
    }
}
