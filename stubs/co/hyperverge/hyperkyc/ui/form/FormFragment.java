// Stand-in for HyperKYC's form screen and its dynamic list field.
package co.hyperverge.hyperkyc.ui.form;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

public class FormFragment {

    public static class DynamicListV2 {
        public final List<String> options = new ArrayList<>();
        public FormFragment form;

        /** The list takes its options from the array, for the given form. */
        public static void a(DynamicListV2 list, FormFragment form, JSONArray options) {
            list.form = form;
            list.options.clear();
            for (int k = 0; options != null && k < options.length(); k++) {
                list.options.add(options.optString(k));
            }
        }
    }
}
