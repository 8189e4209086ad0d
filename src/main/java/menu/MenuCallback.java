/*
 * Callbacks for when a PanelMenu is prepared and when one of its items is selected.
 */
package menu;

import android.view.MenuItem;

public interface MenuCallback {
    void onMenuPanelPrepared(PanelMenu menu);

    boolean onMenuItemSelected(PanelMenu menu, MenuItem item);
}
