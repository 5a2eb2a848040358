package confirm;

import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.DialogCallbacks;

/**
 * A screen that asks for confirmation (ClickDispatcher 1): the MessageDialogFragment it shows
 * carries dialogType as its icon and answers it, as target fragment, with request code 0.
 */
public abstract class ConfirmFragment extends Fragment implements DialogCallbacks {

    public int dialogType;
}
