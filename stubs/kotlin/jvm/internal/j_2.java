// Stand-in for Kotlin's function-object marker type.
package kotlin.jvm.internal;

public interface j_2 {
}
