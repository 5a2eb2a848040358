package lists;

/**
 * An item of a ListFragment's list, handed to the target's ListSelectionListener when tapped.
 */
public interface ListCallback {
}
