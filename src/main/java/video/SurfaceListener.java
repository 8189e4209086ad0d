package video;

/**
 * Links one listener to the video player given at construction.
 */
public class SurfaceListener {
    public final VideoPlayer player;

    public SurfaceListener(VideoPlayer player) {
        this.player = player;
    }
}
