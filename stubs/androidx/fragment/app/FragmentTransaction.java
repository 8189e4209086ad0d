// Stand-in for androidx.fragment's FragmentTransaction: a replace run synchronously on commit.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class FragmentTransaction {
    private final FragmentManager manager;
    private int containerId;
    private Fragment fragment;
    private String tag;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        this.tag = tag;
        return this;
    }

    public int commit() {
        if (manager.stateSaved) throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        return commitAllowingStateLoss();
    }

    /**
     * Runs the replace at once and returns 0, while AndroidX schedules the transaction on the main
     * thread and returns -1 unless it was added to the back stack.
     */
    public int commitAllowingStateLoss() {
        ViewGroup container = manager.activity.findViewById(containerId);
        for (Fragment old : manager.fragments.toArray(new Fragment[0])) {
            if (old.containerId != containerId) continue;
            old.onDestroyView();
            if (old.view != null) container.removeView(old.view);
            old.view = null;
            manager.fragments.remove(old);
        }
        fragment.activity = manager.activity;
        fragment.tag = tag;
        fragment.containerId = containerId;
        manager.fragments.add(fragment);
        fragment.onAttach(manager.activity);
        View view = fragment.onCreateView(manager.activity.getLayoutInflater(), container, null);
        fragment.view = view;
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
        return 0;
    }
}
