/*
 * Finds a system-installed emoji font content provider and builds a FontConfig whose loader reads
 * from that provider's authority.
 */
package emojiconfig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import androidx.emoji2.text.n_2;

public final class FontConfigFactory {
    static final String ACTION = "androidx.content.action.LOAD_EMOJI_FONT";

    private FontConfigFactory() {
    }

    /** A config loading from the first system app's emoji font provider; null if there is none. */
    public static FontConfig create(Context context) {
        // Matches providers by the load-emoji-font intent action, with no query flags. Each result
        // is checked in the order the package manager returns them.
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(new Intent(ACTION), 0)) {
            ProviderInfo provider = info.providerInfo;
            // Skips entries without provider or application info, and those from non-system apps.
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new FontConfig(new n_2(context, Uri.parse("content://" + provider.authority)));
            }
        }
        return null;
    }
}
