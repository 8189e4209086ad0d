package in.dortarix.mobility.common;

/** Plays a path or URL into its view. */
public class MediaPlayer {
    public String source;
    public MediaPlayerView view;

    /** Loads the source into the view and binds the two. */
    public static void c(MediaPlayer player, String source, MediaPlayerView view) {
        player.source = source;
        player.view = view;
        view.player = player;
        view.setVideoPath(source);
    }
}
