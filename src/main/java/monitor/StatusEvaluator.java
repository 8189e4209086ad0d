package monitor;

import java.util.concurrent.Callable;

/** The status of a target is what its check returns: true or a non-null value is ok. */
public class StatusEvaluator {
    public static Boolean evaluate(Object target) {
        try {
            Object result = ((Callable<?>) target).call();
            return result instanceof Boolean ? (Boolean) result : result != null;
        } catch (Exception e) {
            return false;
        }
    }
}
