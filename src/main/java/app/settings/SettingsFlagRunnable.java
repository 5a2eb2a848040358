/*
 * Deferred call that applies a stored boolean to an auto-sync setter: type 0 calls
 * enableRenvovoCloudAutoSync, and every other type calls setGoogleDriveAutoSync.
 */
package app.settings;

public final class SettingsFlagRunnable implements Runnable
{
    public final int type;
    public final SettingsFragment fragment;
    /**
     * Captured at construction, so run applies the value chosen then, not one read later.
     */
    public final boolean flag;

    public SettingsFlagRunnable(SettingsFragment fragment, boolean flag, int type)
    {
        this.type = type;
        this.fragment = fragment;
        this.flag = flag;
    }

    //region Runnable Interface
    @Override
    public final void run()
    {
        switch (this.type)
        {
            case 0:
            {
                this.fragment.enableRenvovoCloudAutoSync(this.flag);
                return;
            }
        }

        this.fragment.setGoogleDriveAutoSync(this.flag);
    }
    //endregion
}
