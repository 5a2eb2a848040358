package app.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Sounds that ship with the app: each entry of R.array.reminder_sound_links names a file under
 * res/raw of this package.
 */
public abstract class SoundHelper {

    public static Uri toUri(Context context, String name) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/" + name);
    }
}
