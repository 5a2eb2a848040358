package app.settings;

import androidx.lifecycle.Observer;

/**
 * Follows the device counts that sync messages bring while the settings screen is open. Type 1
 * watches the Google Drive count and type 0 the RenvoVo Cloud count; the stored count is what
 * the summaries read, so each change only refreshes them.
 */
public final class SyncStateObserver implements Observer<Object>
{
    public final int type;
    public final SettingsFragment fragment;

    public SyncStateObserver(SettingsFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object deviceCount)
    {
        if (this.type == 1)
        {
            this.fragment.updateSyncDeviceSummary();
        }
        else
        {
            this.fragment.updateSyncPreferences();
        }
    }
}
