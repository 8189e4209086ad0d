package in.dortarix.hypersmshandler;

public class SmsRetriever {
    public boolean a;
    public Exception b;

    /** Starting the retriever failed. */
    public static void a(SmsRetriever retriever, Exception error) {
        retriever.a = false;
        retriever.b = error;
    }
}
