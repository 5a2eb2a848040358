package action;

import com.melsavo.renvovo.MainActivity;

import app.tabs.NavigationFragment;

/**
 * A task posted to the main thread's handler; kind selects what it does with its target.
 */
public final class MessageTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object extra;

    public MessageTask(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 18:
                {
                    // The editor saved a note under the label extra: the drawer moves to its tab.
                    NavigationFragment navigationFragment = ((MainActivity) target).navigationDrawerFragment;
                    if (navigationFragment != null) {
                        navigationFragment.select((String) extra);
                    }
                    return;
                }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
