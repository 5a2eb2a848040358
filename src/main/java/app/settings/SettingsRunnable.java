/*
 * Deferred action on the settings fragment chosen by type: 0 checks the Google Drive account, 1
 * requests a cloud account, 2 requests sync permission, and any other value refreshes the
 * transparency summary.
 */
package app.settings;

public final class SettingsRunnable implements Runnable
{
    /**
     * Only 0 to 2 are matched; every other value, negative ones included, runs the summary
     * refresh.
     */
    public final int type;
    public final SettingsFragment fragment;

    public SettingsRunnable(SettingsFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    //region Runnable Interface
    @Override
    public final void run()
    {
        switch (this.type)
        {
            case 0:
            {
                this.fragment.checkGoogleDriveAccount();
                return;
            }
            case 1:
            {
                this.fragment.requestRenvovoCloudAccount();
                return;
            }
            case 2:
            {
                this.fragment.requestSyncPermission();
                return;
            }
        }

        this.fragment.updateTransparencySummary();
    }
    //endregion
}
