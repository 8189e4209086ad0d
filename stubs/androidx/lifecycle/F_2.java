// Stand-in for androidx.lifecycle's LiveData: observers held for good get the current value and each later one.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class F_2 {
    private static final Object NOT_SET = new Object();
    protected final List<I_2> observers = new ArrayList<>();
    protected Object value = NOT_SET;

    /** Removes the observer. */
    public void i(I_2 observer) {
        observers.remove(observer);
    }

    /** Adds the observer for good and hands it the current value, if any. */
    public void f(I_2 observer) {
        observers.add(observer);
        if (value != NOT_SET) {
            observer.onChanged(value);
        }
    }
}
