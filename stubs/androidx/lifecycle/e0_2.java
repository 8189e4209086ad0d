// Stand-in for androidx.lifecycle's ViewModel base class.
package androidx.lifecycle;

public class e0_2 {
}
