/*
 * Callback that receives an event value together with an error argument in one call.
 */
package sync;

import com.google.firebase.firestore.t_2;

public interface EventListener {
    void onEvent(Object value, t_2 error);
}
