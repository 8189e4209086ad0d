/*
 * Marks an SMS consent tracker inactive and stores the error.
 */
package in.dortarix.hypersmshandler;

public class SmsConsentHandler {
    public static void a(Tracker tracker, Exception error) {
        tracker.active = false;
        tracker.error = error;
    }
}
