package in.dortarix.hypersmshandler;

/** State of an SMS consent request. */
public class Tracker {
    public boolean active;
    public Exception error;
}
