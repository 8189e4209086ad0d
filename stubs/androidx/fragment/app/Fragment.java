// Stand-in for androidx.fragment's Fragment, hosted by the FragmentActivity stand-in.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    View view;
    String tag;
    int containerId;
    private Bundle arguments;

    public FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Bundle getArguments() {
        return arguments;
    }

    /**
     * Stores the arguments in any state, while AndroidX throws once the fragment is added and its
     * state is saved.
     */
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public View getView() {
        return view;
    }

    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }
}
