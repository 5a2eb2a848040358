package reset;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog whose reset button (ClickDispatcher 6) performs the reset it offers and closes it.
 * What is reset is the subclass's.
 */
public abstract class ResetDialogFragment extends DialogFragment {

    public abstract void performReset();
}
