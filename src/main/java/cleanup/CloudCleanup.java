package cleanup;

import com.melsavo.renvovo.AppOptions;

/**
 * Drops what is kept of a RenvoVo Cloud sign-in once the server asks for a new one.
 */
public final class CloudCleanup {
    private CloudCleanup() {
    }

    public static void clear() {
        AppOptions.INSTANCE.setRenvoVoCloudLastTokenInfo(null);
        AppOptions.INSTANCE.save();
    }
}
