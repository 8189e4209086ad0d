package mutation;

/** Sets the document at key to value. */
public class WriteOperation {
    public final Object key;
    public final Object value;

    public WriteOperation(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
