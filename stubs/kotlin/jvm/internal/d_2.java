// Stand-in for Kotlin's ClassReference (a KClass over a Java class).
package kotlin.jvm.internal;

public class d_2 {
    private final Class<?> jClass;

    public d_2(Class<?> jClass) {
        this.jClass = jClass;
    }

    public Object b() {
        return jClass;
    }
}
