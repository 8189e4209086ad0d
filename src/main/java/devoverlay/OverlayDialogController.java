package devoverlay;

import android.app.Dialog;
import com.facebook.react.devsupport.p_2;

/** The dev overlay dialog shown over the current React Native activity. */
public class OverlayDialogController {
    public final p_2 devSupport;
    public Dialog dialog;

    public OverlayDialogController(p_2 devSupport) {
        this.devSupport = devSupport;
    }
}
