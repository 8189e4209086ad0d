// Stand-in for HyperKYC's form screen and its dynamic list and file-upload fields.
package co.hyperverge.hyperkyc.ui.form;

import android.net.Uri;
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

    /** The file-upload field: the chosen files and the status line shown under it. */
    public static class FileUpload {
        public final List<Uri> files = new ArrayList<>();
        public String status = "";

        public static void b(FileUpload field) {
            List<String> names = new ArrayList<>();
            for (Uri uri : field.files) {
                names.add(uri.getLastPathSegment());
            }
            field.status = names.isEmpty() ? "No file selected" : names.size() + " selected: " + String.join(", ", names);
        }
    }
}
