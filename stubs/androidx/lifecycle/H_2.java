// Stand-in for androidx.lifecycle's MutableLiveData.
package androidx.lifecycle;

import java.util.ArrayList;

public class H_2 extends F_2 {
    /**
     * Has no main-thread check, unlike LiveData.
     */
    public void setValue(Object newValue) {
        value = newValue;
        for (I_2 observer : new ArrayList<>(observers)) {
            observer.onChanged(newValue);
        }
    }
}
