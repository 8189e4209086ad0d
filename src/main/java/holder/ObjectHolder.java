/*
 * Holds two unrelated objects together.
 */
package holder;

public class ObjectHolder {
    public final Object primary;
    public final Object secondary;

    public ObjectHolder(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
