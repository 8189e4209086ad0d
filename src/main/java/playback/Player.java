/*
 * Holds a mutable timeline and current period index; getCurrentTimeline returns the timeline field
 * as it is.
 */
package playback;

public class Player {
    public Timeline timeline;
    public int currentPeriodIndex;

    public Player(Timeline timeline, int currentPeriodIndex) {
        this.timeline = timeline;
        this.currentPeriodIndex = currentPeriodIndex;
    }

    public Timeline getCurrentTimeline() {
        return timeline;
    }
}
