/*
 * Hooks into a panel's lifecycle by feature id: preparing the panel, opening its menu and closing
 * it.
 */
package panel;

import android.view.View;
import menu.PanelMenu;

public interface PanelCallback {
    void onPanelClosed(int featureId, PanelMenu menu);

    boolean onPreparePanel(int featureId, View view, PanelMenu menu);

    boolean onMenuOpened(int featureId, PanelMenu menu);
}
