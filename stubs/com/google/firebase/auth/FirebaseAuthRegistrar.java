// Stand-in for Firebase Auth's component registrar.
package com.google.firebase.auth;

import component.ComponentLookup;
import component.QualifiedKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FirebaseAuthRegistrar {
    /** Builds the auth component from its five dependencies, resolved in order. */
    public static List<Object> _lambda$getComponents$0(QualifiedKey k1, QualifiedKey k2, QualifiedKey k3,
            QualifiedKey k4, QualifiedKey k5, ComponentLookup c) {
        return Collections.unmodifiableList(Arrays.asList(c.get(k1), c.get(k2), c.get(k3), c.get(k4), c.get(k5)));
    }
}
