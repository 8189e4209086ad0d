/*
 * Creates a model by calling the class's no-argument constructor through reflection, and ignores
 * extras. Any reflection failure is rethrown as a RuntimeException that names the class.
 */
package viewmodel;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.i0_2;

/** Creates a model through its public no-arg constructor. */
public class NewInstanceFactory implements i0_2 {
    @Override
    public e0_2 create(Class<?> cls, Object extras) {
        try {
            return (e0_2) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + cls, e);
        }
    }
}
