/*
 * Implements PanelCallback by keeping open feature ids in a set: opening a menu adds an id and
 * closing its panel removes it.
 */
package panel;

import android.view.View;
import menu.PanelMenu;

/** Prepares every panel and keeps which feature's menu is open. */
public class DefaultPanelCallback implements PanelCallback {
    public final java.util.Set<Integer> openFeatures = new java.util.HashSet<>();

    @Override
    public void onPanelClosed(int featureId, PanelMenu menu) {
        openFeatures.remove(featureId);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, PanelMenu menu) {
        // Every panel is allowed to show.
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, PanelMenu menu) {
        // Returns false when the feature is already recorded as open, because Set.add reports no
        // change.
        return openFeatures.add(featureId);
    }
}
