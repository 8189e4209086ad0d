// Stand-in for androidx.fragment's FragmentManager: the activity's fragments by tag, no back stack entries.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity activity;
    final List<Fragment> fragments = new ArrayList<>();
    boolean stateSaved;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Nothing is added to a back stack here, so there is nothing to pop. */
    public void popBackStack() {
        if (stateSaved) throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
    }

    public boolean isStateSaved() {
        return stateSaved;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : fragments) if (tag != null && tag.equals(f.tag)) return f;
        return null;
    }

    void destroyAll() {
        for (Fragment f : new ArrayList<>(fragments)) f.onDestroyView();
        fragments.clear();
    }
}
