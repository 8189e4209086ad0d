package playback;

/** Scratch holder a timeline fills with one period. */
public class TimelinePeriod {
    public Object uid;
}
