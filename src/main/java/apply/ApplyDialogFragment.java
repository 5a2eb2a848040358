package apply;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog whose apply button (ClickDispatcher 5) applies the changes it holds and closes it.
 * What is applied is the subclass's.
 */
public abstract class ApplyDialogFragment extends DialogFragment {

    public abstract void applyChanges();
}
