package video;

/**
 * Stores the last video output set, replacing any earlier one.
 */
public class VideoPlayer {
    public Object videoOutput;

    public void setVideoOutput(Object output) {
        videoOutput = output;
    }
}
