// Stand-in for androidx.lifecycle's MutableLiveData.
package androidx.lifecycle;

import androidx.camera.core.impl.J_2;
import java.util.ArrayList;

public class H_2 extends F_2 {
    public void setValue(Object newValue) {
        value = newValue;
        for (J_2 observer : new ArrayList<>(observers)) {
            observer.onChanged(newValue);
        }
    }
}
