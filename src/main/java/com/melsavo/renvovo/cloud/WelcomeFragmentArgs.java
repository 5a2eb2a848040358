package com.melsavo.renvovo.cloud;

import java.util.HashMap;

/**
 * Holds the cloud welcome screen's single argument under the key type.
 */
public final class WelcomeFragmentArgs {
    public final HashMap arguments = new HashMap();

    public final RenvoVoCloudFragmentActivity.Type getType() {
        return (RenvoVoCloudFragmentActivity.Type) this.arguments.get("type");
    }
}
