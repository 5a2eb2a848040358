/*
 * Reads the add_links_async_v2 feature flag once, when the class is initialized.
 */
package com.melsavo.renvovo;

import app.config.FeatureFlags;

public abstract class AddLinksFlags {

    public static final boolean ADD_LINKS_ASYNC_ENABLED = FeatureFlags.getInstance().getBoolean("add_links_async_v2");
}
