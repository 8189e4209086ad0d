/*
 * Identifies a dependency by its type plus a qualifier class. Two keys are equal only when both
 * Class objects are identical, and the hash is built from both of them.
 */
package component;

import java.util.Objects;

/** A dependency named by its type and a qualifier annotation. */
public final class QualifiedKey {
    public final Class<?> qualifier;
    public final Class<?> type;

    public QualifiedKey(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QualifiedKey && ((QualifiedKey) o).qualifier == qualifier && ((QualifiedKey) o).type == type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(qualifier, type);
    }

    @Override
    public String toString() {
        // Example: qualifier Deprecated.class and type String.class print as
        // "@java.lang.Deprecated java.lang.String".
        return "@" + qualifier.getName() + " " + type.getName();
    }
}
