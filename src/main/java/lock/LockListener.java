package lock;

/**
 * A note screen that can be locked with the app password: it tells whether its note is locked,
 * locks or unlocks it, and asks for the password before a protected action.
 */
public interface LockListener {
    boolean isLocked();

    void toggleLock();

    void onProtectedActionRequested();
}
