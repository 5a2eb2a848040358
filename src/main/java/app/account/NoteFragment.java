package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;

import app.callbacks.MultiCallback;
import app.http.AppLink;
import app.http.HttpHelper;
import app.send.SendStatus;

import com.melsavo.renvovo.R;

import java.util.LinkedHashMap;

import sortdialog.ViewClickListener;

/**
 * The dialog that sends the user's message with their name and email. The send button
 * (ViewClickListener kind 11) checks the fields and calls submit; MultiCallback kind 9 shows each
 * SendStatus: the fields are locked while sending, unlocked after a failure, and the dialog closes
 * with successMessage once the message is sent. content is the rating handed in the arguments.
 */
public class NoteFragment extends DialogFragment {

    public ProgressBar progressBar;
    public EditText nameEditText;
    public EditText emailEditText;
    public EditText messageEditText;
    public Button sendButton;
    public String successMessage;
    public float content;
    public final MutableLiveData<SendStatus> sendStatus = new MutableLiveData<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_note_fragment, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        nameEditText = view.findViewById(R.id.name_edit_text);
        emailEditText = view.findViewById(R.id.email_edit_text);
        messageEditText = view.findViewById(R.id.message_edit_text);
        sendButton = view.findViewById(R.id.send_button);
        successMessage = getString(R.string.send_note_success);
        Bundle args = getArguments();
        content = args != null ? args.getFloat("INTENT_EXTRA_RATING", 0F) : 0F;
        sendButton.setOnClickListener(new ViewClickListener(this, 11, requireActivity()));
        sendStatus.observe(getViewLifecycleOwner(), new MultiCallback(this, 9));
        return view;
    }

    /**
     * Posts the name, the reply address (null when none was given), the message and the rating to
     * the email service off the main thread, reporting Sending, then Success or Fail.
     */
    public void submit(String email, String message, float rating) {
        LinkedHashMap<String, Object> request = new LinkedHashMap<>();
        request.put("name", nameEditText.getText().toString().trim());
        request.put("email", email);
        request.put("message", message);
        request.put("rating", rating);
        sendStatus.setValue(SendStatus.Sending);
        HttpHelper.executor.execute(() -> sendStatus.postValue(
                HttpHelper.postJsonAccepted(request, HttpHelper.getUrl(AppLink.EMAIL_SERVICE))
                        ? SendStatus.Success : SendStatus.Fail));
    }
}
