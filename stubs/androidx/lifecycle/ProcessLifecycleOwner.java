// Stand-in for AndroidX Lifecycle's ProcessLifecycleOwner: started/resumed counts and the process registry.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final LifecycleRegistry f = new LifecycleRegistry();
}
