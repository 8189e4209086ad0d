/*
 * Holds a value together with an integer tag.
 */
package holder;

public class TaggedValue {
    public final Object value;
    public final int tag;

    public TaggedValue(Object value, int tag) {
        this.value = value;
        this.tag = tag;
    }
}
