package functions;

import kotlin.jvm.internal.j_2;

public class ValueProducer implements Producer, j_2 {
    private final Object value;

    public ValueProducer(Object value) {
        this.value = value;
    }

    @Override
    public Object invoke() {
        return value;
    }
}
