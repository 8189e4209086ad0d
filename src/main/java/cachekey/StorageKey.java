/*
 * Key that equals any other key with the same id string and takes its hash from that string.
 */
package cachekey;

public final class StorageKey {
    public final String id;

    public StorageKey(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageKey && ((StorageKey) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
