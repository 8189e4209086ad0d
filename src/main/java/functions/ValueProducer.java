/*
 * Returns the same stored value on every call.
 */
package functions;

public class ValueProducer implements Producer {
    private final Object value;

    public ValueProducer(Object value) {
        this.value = value;
    }

    @Override
    public Object invoke() {
        return value;
    }
}
