// Stand-in for a minified native view: g() applies a pending update.
package nc;

import android.content.Context;
import android.view.View;

public class n_2 extends View {
    public int a;

    public n_2(Context context) {
        super(context);
    }

    public void g() {
        a++;
        invalidate();
    }
}
