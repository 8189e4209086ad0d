// Stand-in for HyperVerge KYC's form screen and its fields.
package co.hyperverge.hyperkyc.ui.form;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public class FormFragment {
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
