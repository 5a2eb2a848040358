package app.core;

import app.settings.SettingsFragment;

/**
 * Kind 1: the settings screen's tap counter runs out when no other tap followed the one this task
 * was posted for.
 */
public final class DelayedTask implements Runnable {

    public final int count;
    public final int kind;
    public final SettingsFragment fragment;

    public DelayedTask(int count, int kind, SettingsFragment fragment) {
        this.count = count;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.updateCount == count) {
            fragment.updateCount = 0;
        }
    }
}
