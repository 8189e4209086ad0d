package in.dortarix.hypersmshandler;

public class SmsConsentHandler {
    public static void a(Tracker tracker, Exception error) {
        tracker.a = false;
        tracker.b = error;
    }
}
