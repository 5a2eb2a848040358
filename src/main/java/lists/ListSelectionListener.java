package lists;

/**
 * Told the item tapped in a ListFragment whose target fragment it is.
 */
public interface ListSelectionListener {

    void onItemSelected(ListCallback item);
}
