/*
 * Reads the time-zone rules file from the app's assets, builds a d_2 from the stream and hands it
 * to d_2.c. It is the loader AndroidThreeTenInit installs.
 */
package timezone;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import r8.d_2;
import r8.m_2;

public final class AssetTzdbLoader extends m_2 {
    public final Context context;
    public final String path;

    public AssetTzdbLoader(Context context) {
        this.context = context;
        // The asset path is fixed, so the file must be packaged at exactly this location.
        this.path = "org/threeten/bp/TZDB.dat";
    }

    @Override
    public final void a() {
        String path = this.path;
        InputStream inputStream = null;
        d_2 provider;
        try {
            inputStream = context.getAssets().open(path);
            provider = new d_2(inputStream);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an IllegalStateException naming the path.
            throw new IllegalStateException(path + " missing from assets", e);
        } finally {
            // The stream is closed whether or not the d_2 constructor succeeded, and any failure
            // while closing is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only when the provider was built, and only after the stream has been closed.
        d_2.c(provider);
    }
}
