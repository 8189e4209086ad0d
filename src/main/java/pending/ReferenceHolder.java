/*
 * Holds the HolderOwner it was constructed with in a final field.
 */
package pending;

public class ReferenceHolder {
    public final HolderOwner owner;

    public ReferenceHolder(HolderOwner owner) {
        this.owner = owner;
    }
}
