package in.dortarix.mobility.common;

import com.google.android.gms.maps.model.GroundOverlayOptions;
import java.util.HashMap;
import java.util.Map;

/** The common bridge's map state: ground overlays by id. */
public class MobilityCommonBridge {
    public final Map<String, GroundOverlayOptions> groundOverlays = new HashMap<>();

    /** Adds the overlay under id, replacing any earlier one. */
    public static void o0(MobilityCommonBridge bridge, String id, GroundOverlayOptions options) {
        bridge.groundOverlays.put(id, options);
    }
}
