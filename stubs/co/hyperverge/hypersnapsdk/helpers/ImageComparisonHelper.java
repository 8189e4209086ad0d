// Stand-in for HyperSnap's image comparison: two bitmaps match when size, config and pixels agree.
package co.hyperverge.hypersnapsdk.helpers;

import android.graphics.Bitmap;

public class ImageComparisonHelper {
    public Boolean matched;

    public static void a(ImageComparisonHelper helper, Bitmap first, Bitmap second) {
        helper.matched = first != null && second != null && first.sameAs(second);
    }
}
