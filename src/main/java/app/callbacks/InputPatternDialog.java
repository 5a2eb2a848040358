/*
 * Asks for a pattern password and reports the outcome to whoever opened it. newInstance packs the
 * password, an optional message and an optional note into the arguments. onCreate reads them back
 * and starts loading the note when its id is positive, and onCreateView wires up the pattern view,
 * the recovery row and the AuthCallback observer. A match or a passed recovery check ends in
 * onUnlocked, which reports success to a CountHost target fragment or activity; closing without
 * one reports a cancel from onDismiss. The successful flag, kept across recreation, keeps these
 * two reports apart.
 */
package app.callbacks;

import app.calendar.LockHelper;
import app.demo.Feature;
import app.demo.SelectionHost;
import app.demo.ShopHelper;
import app.model.Alarm;
import app.model.NoteBundle;
import app.model.NoteViewModel;
import app.model.PasswordType;
import app.notes.NoteIntents;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.andrognito.patternlockview.PatternLockView;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.on_pause.GlobalKey;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import java.util.ArrayList;

/**
 * Pattern lock screen, shown either as a dialog or embedded in an activity when
 * asActivityFragment is set. It accepts only pattern passwords; PatternCompleteListener checks
 * each finished pattern, and the recovery row shows from the third wrong one in activity mode.
 */
public class InputPatternDialog extends DialogFragment implements SelectionHost
{
    /**
     * onCreate reads the global key and the note id, but newInstance never puts them itself, so
     * without a note getLong yields 0 and getParcelable yields null.
     */
    private static final String INTENT_EXTRA_PASSWORD = "INTENT_EXTRA_PASSWORD";
    private static final String INTENT_EXTRA_MESSAGE = "INTENT_EXTRA_MESSAGE";
    private static final String INTENT_EXTRA_AS_ACTIVITY_FRAGMENT = "INTENT_EXTRA_AS_ACTIVITY_FRAGMENT";
    private static final String INTENT_EXTRA_GLOBAL_KEY = "INTENT_EXTRA_GLOBAL_KEY";
    private static final String INTENT_EXTRA_EXISTING_NOTE_ID = "INTENT_EXTRA_EXISTING_NOTE_ID";

    private static final String SUCCESS_KEY = "SUCCESS_KEY";

    /**
     * Set from the context in onAttach, which must be an Activity or the cast throws; onDismiss
     * uses it to reach an activity that is a CountHost.
     */
    public Activity hostActivity;
    public TextView messageView;
    public PatternLockView patternLockView;
    public View recoveryView;
    public TextView recoveryTextView;
    public final int lockIconResId = R.drawable.ic_shop_lock_recovery;
    public int iconColor;

    public Alarm password;
    public String message;
    public boolean asActivityFragment;
    /**
     * The recovery row can only be revealed in activity mode.
     */
    public boolean recoveryEnabled;
    /**
     * Only successful is saved with the instance state, so a recreated screen counts wrong
     * patterns from 0 again.
     */
    public int failedAttempts = 0;
    /**
     * Saved and restored with the instance state, so a recreated dialog that already succeeded
     * does not report a cancel when dismissed.
     */
    public boolean successful = false;

    public NoteViewModel viewModel;
    public long existingNoteId;
    public GlobalKey globalKey;

    /**
     * Both launchers are registered in field initializers, while the fragment is being
     * constructed, because AndroidX requires registration before the fragment is started.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 0));
    public final ActivityResultLauncher recoveryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 1));

    /**
     * A null message hides the message view. The note is packed only when given, so a screen
     * without a note has no positive note id and reports a null note to its host.
     */
    @NonNull
    public static InputPatternDialog newInstance(
            @NonNull Alarm password, @Nullable String message, @Nullable NoteBundle note, boolean asActivityFragment,
            @NonNull TaskAffinity taskAffinity)
    {
        InputPatternDialog fragment = new InputPatternDialog();
        Bundle args = new Bundle();
        if (note != null)
        {
            NoteIntents.putNoteBundle(args, note, taskAffinity);
        }
        args.putParcelable(INTENT_EXTRA_PASSWORD, password);
        args.putString(INTENT_EXTRA_MESSAGE, message);
        args.putBoolean(INTENT_EXTRA_AS_ACTIVITY_FRAGMENT, asActivityFragment);
        fragment.setArguments(args);
        return fragment;
    }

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
        // With resolveRefs true, references are followed, so tv.data holds the resolved accent
        // value.
        TypedValue tv = new TypedValue();
        requireActivity().getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true);
        iconColor = tv.data;

        // Restored before any view exists, so onDismiss in the recreated fragment already knows of
        // an earlier success.
        if (savedInstanceState != null)
        {
            successful = savedInstanceState.getBoolean(SUCCESS_KEY);
        }

        Bundle args = requireArguments();
        globalKey = args.getParcelable(INTENT_EXTRA_GLOBAL_KEY);
        existingNoteId = args.getLong(INTENT_EXTRA_EXISTING_NOTE_ID);
        password = args.getParcelable(INTENT_EXTRA_PASSWORD);
        message = args.getString(INTENT_EXTRA_MESSAGE);
        asActivityFragment = args.getBoolean(INTENT_EXTRA_AS_ACTIVITY_FRAGMENT);
        recoveryEnabled = asActivityFragment;

        // Only a positive id loads a note; the view stays hidden until it has loaded.
        if (AppUtils.isPositive(existingNoteId))
        {
            viewModel = new ViewModelProvider(this).get(NoteViewModel.class);
            viewModel.load(this, this::showLoadedNote, null, existingNoteId, globalKey);
        }

        // Any other password type fails this check; a missing password argument makes getType
        // throw a NullPointerException first.
        AppUtils.requireTrue(password.getType() == PasswordType.Pattern);
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.input_pattern_dialog, container, false);

        messageView = view.findViewById(R.id.message);
        patternLockView = view.findViewById(R.id.pattern_lock_view);
        recoveryView = view.findViewById(R.id.recovery_layout);
        recoveryTextView = view.findViewById(R.id.recovery_text);

        if (message == null)
        {
            messageView.setVisibility(View.GONE);
        }
        else
        {
            messageView.setText(message);
        }

        patternLockView.addPatternLockListener(new PatternCompleteListener(this));
        recoveryTextView.setOnClickListener(new LockRecoveryClickListener(this, 1));

        if (recoveryEnabled)
        {
            // observeOnce reads the recovery-email record a single time for this fragment; in
            // dialog mode the row is hidden at once and the record is never read.
            AppUtils.observeOnce(RenvoVoRoomDatabase.getInstance().recoveryEmailDao().getBackupLiveData(), this, new ResultCallback(this, 0));
        }
        else
        {
            recoveryView.setVisibility(View.GONE);
        }

        // A passed recovery check unlocks as the right pattern does.
        new ViewModelProvider(this).get(AuthCallback.class).authResult.observe(getViewLifecycleOwner(), new MultiCallback(this, 0));

        // viewModel is non-null here because a positive id created it in onCreate. If it already
        // holds the note, for example after recreation, the view stays visible.
        if (AppUtils.isPositive(existingNoteId) && viewModel.note == null)
        {
            view.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Shows the screen once the requested note has loaded.
     */
    public final void showLoadedNote()
    {
        // getView is null when the load finishes before onCreateView; onCreateView then checks
        // viewModel.note itself.
        View view = getView();
        if (view != null)
        {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog)
    {
        // A cancel is reported only if no success was recorded, and not while the activity is
        // changing configuration.
        if (!successful && (hostActivity == null || !hostActivity.isChangingConfigurations()))
        {
            // If the target fragment is a CountHost, only it hears the cancel, with the target
            // request code; otherwise the activity hears it if it is one; otherwise nobody is
            // told.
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

    public final void onUnlocked()
    {
        // Set first: onDismiss reports a cancel only while this flag is false.
        successful = true;
        // The host receives viewModel.note only when a note was requested, otherwise null.
        NoteBundle note = AppUtils.isPositive(existingNoteId) ? viewModel.note : null;
        FragmentActivity activity = requireActivity();
        // Embedded in an activity, there is no dialog to dismiss and the target fragment is
        // ignored; only the activity hears of the success.
        if (asActivityFragment)
        {
            if (activity instanceof CountHost)
            {
                ((CountHost) activity).onPasswordSuccess(getTargetRequestCode(), note);
            }
            return;
        }

        try
        {
            // dismiss runs before the host is told, and onDismiss then sees successful set and
            // reports no cancel. An IllegalStateException from dismiss is swallowed so the success
            // still reaches the host.
            dismiss();
        }
        catch (IllegalStateException ignored)
        {
        }

        // A target fragment that is a CountHost takes precedence over the activity.
        Fragment fragment = getTargetFragment();
        if (fragment instanceof CountHost)
        {
            ((CountHost) fragment).onPasswordSuccess(getTargetRequestCode(), note);
        }
        else if (activity instanceof CountHost)
        {
            ((CountHost) activity).onPasswordSuccess(getTargetRequestCode(), note);
        }
    }

    @Override
    public final void onDialogResult(int requestCode, Object result, ArrayList newOwnedProducts)
    {
        // 45 and 72 are the request codes LockRecoveryClickListener sends to the shop.
        // Availability is checked again before starting recovery or showing the verify prompt.
        if (!ShopHelper.isCategoryAvailable(Feature.LockRecovery))
        {
            return;
        }
        // Code 45 makes a temporary password of this screen's type, which is always Pattern here.
        // Code 72 shows the device prompt with this fragment's AuthCallback, the same instance the
        // onCreateView observer watches, so a passed prompt unlocks. Any other code does nothing.
        if (requestCode == 45)
        {
            LockHelper.generateTemporaryPassword(password.getType());
        }
        else if (requestCode == 72)
        {
            LockHelper.authenticate(this, R.string.lock_recovery_verify, new ViewModelProvider(this).get(AuthCallback.class));
        }
    }
}
