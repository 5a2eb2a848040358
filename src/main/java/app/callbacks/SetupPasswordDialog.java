package app.callbacks;

import app.calendar.LockHelper;
import app.model.Alarm;
import app.model.PasswordType;
import app.notes.DbRestore;
import app.patternlock.Dot;
import app.patternlock.PatternListener;
import app.tasks.IndexedRunnable;
import sortdialog.ViewClickListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.andrognito.patternlockview.PatternLockView;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

import java.util.ArrayList;

/**
 * Sets up the app lock. Page 0 of viewFlipper lists the lock types; page 1 takes a PIN, page 2
 * a pattern and page 3 a text password, each entered twice. A confirmed password is stored
 * (IndexedRunnable kind 13) and the OK button hands the success to the target fragment, or the
 * activity, as a CountHost; closing without one reports a cancel.
 */
public class SetupPasswordDialog extends DialogFragment implements PatternListener
{
    private static final String SUCCESS_KEY = "SUCCESS_KEY";
    private static final int MIN_PATTERN_DOTS = 4;

    public Activity hostActivity;
    public View rootView;
    public TextView titleView;
    public TextView messageView;
    public ViewFlipper viewFlipper;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public PasswordTypeAdapter adapter;
    public Button okButton;

    /**
     * Four PIN slots; a slot holding a non-digit counts as empty. firstPin holds the first entry
     * while the second one is typed.
     */
    public final char[] pinDigits = new char[4];
    public String firstPin = "";
    public TextView pinView;

    public PatternLockView patternLockView;
    public String firstPattern = "";
    public String pattern = "";

    public EditText passwordEditText;
    public EditText confirmEditText;

    public ConfirmState layoutState = ConfirmState.InProgress;
    public Alarm password;
    public boolean successful = false;
    public int textColor;
    public int errorColor;

    @Override
    public final void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        hostActivity = (Activity) context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TypedValue tv = new TypedValue();
        requireActivity().getTheme().resolveAttribute(R.attr.colorError, tv, true);
        errorColor = tv.data;
        if (savedInstanceState != null)
        {
            successful = savedInstanceState.getBoolean(SUCCESS_KEY);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        @SuppressLint("InflateParams")
        View rootView = requireActivity().getLayoutInflater().inflate(R.layout.setup_password_dialog, null, false);
        titleView = rootView.findViewById(R.id.setup_password_title);
        messageView = rootView.findViewById(R.id.setup_password_message);
        viewFlipper = rootView.findViewById(R.id.setup_password_view_flipper);
        pinView = rootView.findViewById(R.id.setup_password_pin);
        patternLockView = rootView.findViewById(R.id.pattern_lock_view);
        passwordEditText = rootView.findViewById(R.id.password_edit_text);
        confirmEditText = rootView.findViewById(R.id.confirm_password_edit_text);
        okButton = rootView.findViewById(R.id.setup_password_ok_button);
        // The layout's own text colour, given back once an error colour is no longer shown.
        textColor = messageView.getCurrentTextColor();

        slideInAnimation = AnimationUtils.loadAnimation(requireContext(), android.R.anim.slide_in_left);
        slideOutAnimation = AnimationUtils.loadAnimation(requireContext(), android.R.anim.slide_out_right);

        adapter = new PasswordTypeAdapter(this);
        ((ListView) rootView.findViewById(R.id.setup_password_type_list)).setAdapter(adapter);

        setupPinButtons(rootView.findViewById(R.id.setup_password_keypad));
        patternLockView.addPatternLockListener(this);
        TextWatcher watcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                updateTextInput();
            }
        };
        passwordEditText.addTextChangedListener(watcher);
        confirmEditText.addTextChangedListener(watcher);
        okButton.setOnClickListener(view -> finishWithResult());

        updateLayout(layoutState);

        this.rootView = rootView;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(this.rootView);
        return builder.create();
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return rootView;
    }

    /**
     * Every keypad Button types its digit (ViewClickListener kind 3); the ImageButton deletes the
     * last one.
     */
    public final void setupPinButtons(View view)
    {
        if (!(view instanceof ViewGroup))
        {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); ++i)
        {
            View child = viewGroup.getChildAt(i);
            setupPinButtons(child);
            if (child instanceof Button)
            {
                child.setOnClickListener(new ViewClickListener(this, 3, child));
            }
            else if (child instanceof ImageButton)
            {
                child.setOnClickListener(button -> deleteLastDigit());
            }
        }
    }

    public final void deleteLastDigit()
    {
        for (int i = pinDigits.length - 1; i >= 0; --i)
        {
            if (Character.isDigit(pinDigits[i]))
            {
                pinDigits[i] = '\u0000';
                break;
            }
        }
        ConfirmState state = getState();
        updatePinIndicators(state);
        updateButtons(state);
    }

    /**
     * Where the entry on the page shown stands: InProgress while incomplete, ConfirmRequired once
     * the first entry is complete, then ConfirmSuccess or ConfirmFail for the second one.
     */
    public final ConfirmState getState()
    {
        int page = viewFlipper.getDisplayedChild();
        if (page == 1)
        {
            for (char c : pinDigits)
            {
                if (!Character.isDigit(c))
                {
                    return ConfirmState.InProgress;
                }
            }
            if (firstPin.isEmpty())
            {
                return ConfirmState.ConfirmRequired;
            }
            return firstPin.equals(new String(pinDigits)) ? ConfirmState.ConfirmSuccess : ConfirmState.ConfirmFail;
        }
        else if (page == 2)
        {
            if (firstPattern.isEmpty())
            {
                return ConfirmState.InProgress;
            }
            if (pattern.isEmpty())
            {
                return ConfirmState.ConfirmRequired;
            }
            return firstPattern.equals(pattern) ? ConfirmState.ConfirmSuccess : ConfirmState.ConfirmFail;
        }
        else if (page == 3)
        {
            String text = passwordEditText.getText().toString();
            String confirmText = confirmEditText.getText().toString();
            if (text.isEmpty() || confirmText.isEmpty())
            {
                return ConfirmState.InProgress;
            }
            return text.equals(confirmText) ? ConfirmState.ConfirmSuccess : ConfirmState.ConfirmFail;
        }
        return ConfirmState.InProgress;
    }

    /**
     * The page shown now sets the title, message and buttons.
     */
    public final void updateLayout(ConfirmState state)
    {
        layoutState = state;
        okButton.setVisibility(viewFlipper.getDisplayedChild() == 0 ? View.GONE : View.VISIBLE);
        updateTitle(state, false);
        updatePinIndicators(state);
        updateMessage(state);
        updateButtons(state);
    }

    /**
     * Asks for the first entry, or, once it is complete, for the same again.
     */
    public final void updateTitle(ConfirmState state, boolean animate)
    {
        int page = viewFlipper.getDisplayedChild();
        boolean confirming = state == ConfirmState.ConfirmRequired
                || (page == 1 && !firstPin.isEmpty())
                || (page == 2 && !firstPattern.isEmpty());
        int title;
        if (page == 1)
        {
            title = confirming ? R.string.setup_password_confirm_pin : R.string.setup_password_enter_pin;
        }
        else if (page == 2)
        {
            title = confirming ? R.string.setup_password_confirm_pattern : R.string.setup_password_draw_pattern;
        }
        else if (page == 3)
        {
            title = R.string.setup_password_enter_text;
        }
        else
        {
            title = R.string.setup_password_choose_type;
        }
        titleView.setText(title);
        if (animate)
        {
            titleView.startAnimation(AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in));
        }
    }

    public final void updatePinIndicators(ConfirmState state)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pinDigits.length; ++i)
        {
            sb.append(Character.isDigit(pinDigits[i]) ? '*' : '-');
            if (i != pinDigits.length - 1)
            {
                sb.append(' ');
            }
        }
        pinView.setText(sb);
        pinView.setTextColor(state == ConfirmState.ConfirmFail ? errorColor : textColor);
    }

    public final void updateMessage(ConfirmState state)
    {
        if (state == ConfirmState.ConfirmFail)
        {
            messageView.setText(R.string.setup_password_mismatch);
            messageView.setTextColor(errorColor);
        }
        else if (state == ConfirmState.ConfirmSuccess)
        {
            messageView.setText(R.string.setup_password_done);
            messageView.setTextColor(textColor);
        }
        else
        {
            messageView.setText(null);
        }
    }

    /**
     * OK is enabled only once the password is confirmed.
     */
    public final void updateButtons(ConfirmState state)
    {
        okButton.setEnabled(state == ConfirmState.ConfirmSuccess);
    }

    public final void updateTextInput()
    {
        ConfirmState state = getState();
        if (state == ConfirmState.ConfirmSuccess)
        {
            savePassword(PasswordType.Text, passwordEditText.getText().toString());
        }
        updateMessage(state);
        updateButtons(state);
    }

    /**
     * The delayed step after the first PIN: the title asks for it again.
     */
    public final void onDialogResult(ConfirmState state, boolean animate)
    {
        updateTitle(state, animate);
        updatePinIndicators(state);
        updateMessage(state);
        updateButtons(state);
    }

    public final void savePassword(PasswordType type, String value)
    {
        String hash = LockHelper.encodePassword(value);
        if (!AppUtils.isBlank(hash))
        {
            password = new Alarm(type, hash);
            DbRestore.executor.execute(new IndexedRunnable(password, 13));
        }
    }

    @Override
    public final void onStarted()
    {
        if (getState() == ConfirmState.ConfirmFail)
        {
            firstPattern = "";
            updateTitle(ConfirmState.InProgress, true);
        }
        pattern = "";
        updateMessage(ConfirmState.InProgress);
        updateButtons(ConfirmState.InProgress);
    }

    /**
     * A pattern of fewer than four dots is refused. The first one is kept and the grid cleared
     * for the second; a matching second one is stored, a different one starts over.
     */
    @Override
    public final void onComplete(ArrayList drawn)
    {
        StringBuilder sb = new StringBuilder();
        for (Dot dot : (ArrayList<Dot>) drawn)
        {
            sb.append(Integer.toString(dot.row * PatternLockView.dotCount + dot.column));
        }
        if (drawn.size() < MIN_PATTERN_DOTS)
        {
            patternLockView.setViewMode(PatternLockView.VIEW_MODE_WRONG);
            messageView.setText(R.string.setup_password_pattern_too_short);
            messageView.setTextColor(errorColor);
            return;
        }
        if (firstPattern.isEmpty())
        {
            firstPattern = sb.toString();
            pattern = "";
            updateTitle(ConfirmState.ConfirmRequired, true);
            patternLockView.clearPattern();
            return;
        }
        pattern = sb.toString();
        ConfirmState state = getState();
        if (state == ConfirmState.ConfirmSuccess)
        {
            patternLockView.setViewMode(PatternLockView.VIEW_MODE_CORRECT);
            savePassword(PasswordType.Pattern, pattern);
        }
        else
        {
            patternLockView.setViewMode(PatternLockView.VIEW_MODE_WRONG);
        }
        updateMessage(state);
        updateButtons(state);
    }

    @Override
    public final void onCleared()
    {
    }

    public final void finishWithResult()
    {
        AppUtils.requireTrue(password != null);
        // Set first: onDismiss reports a cancel only while this flag is false.
        successful = true;
        try
        {
            dismiss();
        }
        catch (IllegalStateException ignored)
        {
        }

        Fragment fragment = getTargetFragment();
        if (fragment instanceof CountHost)
        {
            ((CountHost) fragment).onPasswordSuccess(getTargetRequestCode(), null);
        }
        else if (hostActivity instanceof CountHost)
        {
            ((CountHost) hostActivity).onPasswordSuccess(getTargetRequestCode(), null);
        }
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog)
    {
        if (!successful && (hostActivity == null || !hostActivity.isChangingConfigurations()))
        {
            Fragment fragment = getTargetFragment();
            if (fragment instanceof CountHost)
            {
                ((CountHost) fragment).onPasswordCancel(getTargetRequestCode());
            }
            else if (hostActivity instanceof CountHost)
            {
                ((CountHost) hostActivity).onPasswordCancel(getTargetRequestCode());
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SUCCESS_KEY, successful);
    }
}
