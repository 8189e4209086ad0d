/*
 * Returns the root View it was constructed with.
 */
package screens;

import android.view.View;

public class ViewProviderImpl {
    private final View root;

    public ViewProviderImpl(View root) {
        this.root = root;
    }

    public View rootView() {
        return root;
    }
}
