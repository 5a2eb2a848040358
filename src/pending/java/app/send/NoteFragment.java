package app.send;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.melsavo.renvovo.R;

/**
 * The dialog that sends the user's message with their name and email. MultiCallback kind 9 shows
 * each SendStatus: the fields are locked while sending, unlocked after a failure, and the dialog
 * closes with successMessage once the message is sent.
 */
public class NoteFragment extends DialogFragment {

    public ProgressBar progressBar;
    public EditText nameEditText;
    public EditText emailEditText;
    public EditText messageEditText;
    public Button sendButton;
    public String successMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_note_fragment, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        nameEditText = view.findViewById(R.id.name_edit_text);
        emailEditText = view.findViewById(R.id.email_edit_text);
        messageEditText = view.findViewById(R.id.message_edit_text);
        sendButton = view.findViewById(R.id.send_button);
        successMessage = getString(R.string.send_note_success);
        return view;
    }
}
