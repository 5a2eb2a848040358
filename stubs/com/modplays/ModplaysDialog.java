// Stand-in for the dialog of the outside com.modplays library (which no registry serves), that
// MainActivity shows as it starts. Like the ad stand-ins, it shows nothing.
package com.modplays;

import android.app.Activity;

public final class ModplaysDialog {

    private ModplaysDialog() {}

    public static void show(Activity activity) {
    }
}
