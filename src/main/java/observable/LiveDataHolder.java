/*
 * Keeps the H_2 instance it is given in a final field.
 */
package observable;

import androidx.lifecycle.H_2;

public class LiveDataHolder {
    public final H_2 liveData;

    public LiveDataHolder(H_2 liveData) {
        this.liveData = liveData;
    }
}
