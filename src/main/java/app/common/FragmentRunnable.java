package app.common;

import androidx.fragment.app.Fragment;

import app.dialog.WidgetConfigFragment;

/**
 * Work posted to a fragment's view. Kind 13: after the note list widget's transparency slider
 * moved, its summary shows the new percentage, clamped to 0..100.
 */
public final class FragmentRunnable implements Runnable {
    public final Fragment fragment;
    public final int kind;

    public FragmentRunnable(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        WidgetConfigFragment configFragment = (WidgetConfigFragment) fragment;
        int transparency = configFragment.transparencyPreference.getValue();
        configFragment.transparencyPreference.setSummary(Math.min(100, Math.max(0, transparency)) + "%");
    }
}
