package in.dortarix.mobility.common;

import android.content.Context;
import android.widget.VideoView;

/** The view a MediaPlayer plays into. */
public class MediaPlayerView extends VideoView {
    public MediaPlayer player;

    public MediaPlayerView(Context context) {
        super(context);
    }
}
