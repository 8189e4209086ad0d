/*
 * Records a failed start: the retriever is marked not started and the error is kept.
 */
package in.dortarix.hypersmshandler;

public class SmsRetriever {
    public boolean started;
    public Exception error;

    /** Starting the retriever failed. */
    public static void a(SmsRetriever retriever, Exception error) {
        retriever.started = false;
        retriever.error = error;
    }
}
