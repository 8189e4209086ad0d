/*
 * Flattens a view tree into a list and reads a view's text. textOf returns a TextView's text as a
 * string, and an empty string for any other view or for null text.
 */
package viewscan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class ViewTraversal {
    /** The root and all its descendants, parents before children. */
    public static List<View> collectViews(View root) {
        List<View> views = new ArrayList<>();
        add(root, views);
        return views;
    }

    private static void add(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recursion keeps child order depth-first, so a group's first child and its whole
            // subtree come before its second child.
            for (int i = 0; i < group.getChildCount(); i++) {
                add(group.getChildAt(i), views);
            }
        }
    }

    public static String textOf(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }
}
