/*
 * Delivers each string synchronously to subscribers in the order they subscribed.
 */
package stream;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Passes each value to every subscriber. */
public class EventEmitter {
    /**
     * The copy-on-write list lets subscribers be added during delivery; a value being delivered
     * skips subscribers added mid-loop, and a subscriber that throws stops delivery to the rest.
     */
    private final List<Consumer<String>> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Consumer<String> subscriber) {
        subscribers.add(subscriber);
    }

    public void onNext(String value) {
        for (Consumer<String> subscriber : subscribers) {
            subscriber.accept(value);
        }
    }
}
