package app.focus;

import android.view.View;
import android.widget.EditText;

import com.melsavo.renvovo.AppUtils;

/**
 * A tap on the lined space around an editable body: the body takes focus with the caret at its
 * end, and the keyboard shows.
 */
public final class FocusClickListener implements View.OnClickListener {

    public final EditText editText;

    public FocusClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        editText.requestFocus();
        editText.setSelection(editText.length());
        AppUtils.showKeyboard(editText.getContext(), editText);
    }
}
