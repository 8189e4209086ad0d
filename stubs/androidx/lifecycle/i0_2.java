// Stand-in for androidx.lifecycle's ViewModelProvider.Factory.
package androidx.lifecycle;

public interface i0_2 {
    e0_2 create(Class<?> cls, Object extras);
}
