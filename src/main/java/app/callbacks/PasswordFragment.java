/*
 * A four-digit PIN lock that runs as a dialog or fills an activity. onCreate reads the arguments
 * and theme colours, and for a positive note id it starts loading that note. onCreateView wires
 * the keypad, confirm and fingerprint controls. Typed digits are held in passwordDigits, which
 * showMaskedPassword renders and checkPassword compares with the lock password or an active
 * temporary PIN. finishWithResult reports success to a CountHost target fragment or activity.
 * onDismiss reports a cancel instead, unless the unlock succeeded or the activity is changing
 * configuration.
 */
package app.callbacks;

import app.animation.IconAnimator;
import app.calendar.LockHelper;
import callbacks.DataEncoder;
import app.crash.TaskRunnable;
import app.demo.Feature;
import app.demo.SelectionHost;
import app.demo.ShopHelper;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import app.model.Alarm;
import app.model.NoteBundle;
import app.model.NoteViewModel;
import app.model.PasswordType;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import app.notes.NoteIntents;
import F.TextSetupTask;
import androidx.lifecycle.ViewModelProvider;
import sortdialog.ViewClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.GlobalKey;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import java.util.ArrayList;

public class PasswordFragment extends androidx.fragment.app.DialogFragment implements SelectionHost
{
    private static final String INTENT_EXTRA_PASSWORD = "INTENT_EXTRA_PASSWORD";
    private static final String INTENT_EXTRA_MESSAGE = "INTENT_EXTRA_MESSAGE";
    private static final String INTENT_EXTRA_AS_ACTIVITY_FRAGMENT = "INTENT_EXTRA_AS_ACTIVITY_FRAGMENT";
    private static final String INTENT_EXTRA_GLOBAL_KEY = "INTENT_EXTRA_GLOBAL_KEY";
    private static final String INTENT_EXTRA_TASK_AFFINITY = "INTENT_EXTRA_TASK_AFFINITY";
    private static final String INTENT_EXTRA_EXISTING_NOTE_ID = "INTENT_EXTRA_EXISTING_NOTE_ID";

    private static final String SUCCESS_KEY = "SUCCESS_KEY";

    public final char[] passwordDigits = new char[4];

    /**
     * Set in onAttach and read in onDismiss to tell a configuration change from a real dismissal.
     */
    public Activity hostActivity;
    public TextView messageView;
    public TextView passwordView;
    public FrameLayout dividerLayout;
    public ImageButton fingerprintButton;
    public ImageView iconView;
    public FrameLayout recoveryLayout;
    public Button confirmButton;

    /**
     * Read from the arguments in onCreate; creation fails unless its type is Pin.
     */
    public Alarm lockPassword;

    public int failureCount = 0;
    public String message;

    public boolean asActivityFragment;
    /**
     * finishWithResult sets this flag and onSaveInstanceState saves it. Because of that, a
     * dismissal after a successful unlock, even after recreation, is not reported as a cancel.
     */
    public boolean successful = false;

    public NoteViewModel viewModel;
    public int themeTextColor;
    public int themeAccentColor;
    public int themeErrorColor;
    public int themeBackgroundRes;

    /**
     * Holds 0 when the arguments carry no note id, because Bundle.getLong falls back to 0.
     */
    public long existingNoteId;
    public GlobalKey globalKey;
    public IconAnimator animator;

    /**
     * Created once per fragment and handed to every IconAnimator built in onResume.
     */
    public final DataEncoder animationCallback = new DataEncoder(this,15);
    /**
     * Evaluated once when the fragment is constructed. When it is true, onResume animates the icon
     * and onCreateView hides the fingerprint button; when it is false, the icon is hidden.
     */
    public final boolean lockRecoverySupported = LockHelper.hasEnrolledFingerprint();
    /**
     * Both launchers are registered in field initializers, so registration happens before the
     * fragment is created, as registerForActivityResult requires. The kind 1
     * PasswordResultCallback receives shop results, and the kind 2 one receives recovery results.
     */
    public final androidx.activity.result.ActivityResultLauncher shopLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new PasswordResultCallback(this, 1));
    public final androidx.activity.result.ActivityResultLauncher recoveryLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new PasswordResultCallback(this, 2));

    //region override
    @NonNull
    public static PasswordFragment newInstance(
            @NonNull Alarm lockPassword, @Nullable String message, @Nullable NoteBundle note, boolean asActivityFragment,
            @NonNull TaskAffinity taskAffinity)
    {
        // A note bundle is written only when a note is given; the password, message and hosting
        // flag are always stored.
        PasswordFragment fragment = new PasswordFragment();
        Bundle args = new Bundle();
        if (note != null)
        {
            NoteIntents.putNoteBundle(args, note, taskAffinity);
        }
        args.putParcelable(INTENT_EXTRA_PASSWORD, lockPassword);
        args.putString(INTENT_EXTRA_MESSAGE, message);
        args.putBoolean(INTENT_EXTRA_AS_ACTIVITY_FRAGMENT, asActivityFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; the reference is kept so onDismiss can
        // query isChangingConfigurations.
        hostActivity = (Activity) context;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Context context = requireActivity();
        // One TypedValue is reused for all four lookups. Each result is copied out, colours from
        // data and the background from resourceId, before the next resolveAttribute overwrites it.
        TypedValue tv = new TypedValue();
        Resources.Theme theme = context.getTheme();

        theme.resolveAttribute(R.attr.Main_primaryTextColor, tv, true);
        themeTextColor = tv.data;
        theme.resolveAttribute(R.attr.Main_accentColor, tv, true);
        themeAccentColor = tv.data;
        theme.resolveAttribute(R.attr.Main_highlightedErrorTextColor, tv, true);
        themeErrorColor = tv.data;
        theme.resolveAttribute(R.attr.Theme_Lock_backgroundDrawable, tv, true);
        themeBackgroundRes = tv.resourceId;

        if (savedInstanceState != null)
        {
            // Restoring the flag keeps a finished unlock from being reported as a cancel once the
            // recreated dialog is dismissed.
            successful = savedInstanceState.getBoolean(SUCCESS_KEY);
        }

        Bundle args = getArguments();

        globalKey = args.getParcelable(INTENT_EXTRA_GLOBAL_KEY);
        TaskAffinity taskAffinity = args.getParcelable(INTENT_EXTRA_TASK_AFFINITY);
        // When a key is absent, getLong yields 0 and getParcelable and getString yield null.
        existingNoteId = args.getLong(INTENT_EXTRA_EXISTING_NOTE_ID);
        lockPassword = args.getParcelable(INTENT_EXTRA_PASSWORD);
        message = args.getString(INTENT_EXTRA_MESSAGE);
        asActivityFragment = args.getBoolean(INTENT_EXTRA_AS_ACTIVITY_FRAGMENT);

        if (AppUtils.isPositive(existingNoteId))
        {
            ViewModelProvider holder = new ViewModelProvider(this);
            viewModel = holder.get(NoteViewModel.class);
            // Loading runs only for a positive note id, with TextSetupTask kind 2 as the load
            // callback. Only on this path is viewModel assigned.
            viewModel.load(this, new TextSetupTask(this, 2), null, existingNoteId, globalKey);
        }

        // Stay hidden until the note has been loaded.
        boolean noteLocked = (AppUtils.isPositive(existingNoteId)) && (viewModel.note == null);
        View decorView = getView();
        if (decorView != null)
        {
            if (!noteLocked)
            {
                decorView.setVisibility(View.VISIBLE);
            }
            else
            {
                decorView.setVisibility(View.GONE);
            }
        }

        // STYLE_NO_TITLE with theme 0 drops the title area but keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);

        // Only PIN locks are handled here, so any other password type fails this check during
        // creation.
        AppUtils.requireTrue(lockPassword.getType() == PasswordType.Pin);
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.lock_fragment, container, false);

        if (asActivityFragment)
        {
            // In activity mode the root fills its parent, and if the root is a LinearLayout its
            // children are centred.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (view instanceof LinearLayout)
            {
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            }
        }

        messageView = view.findViewById(R.id.message);
        passwordView = view.findViewById(R.id.password);
        dividerLayout = view.findViewById(R.id.divider_layout);
        fingerprintButton = view.findViewById(R.id.fingerprint_button);
        iconView = view.findViewById(R.id.icon);
        recoveryLayout = view.findViewById(R.id.recovery_layout);
        confirmButton = view.findViewById(R.id.confirm_button);

        AppUtils.applyTypefaceRecursive(passwordView, Fonts.PASSWORD);
        if (message == null)
        {
            // With no message, the view is removed from the layout instead of being left empty.
            messageView.setVisibility(View.GONE);
        }
        else
        {
            messageView.setText(message);
            AppUtils.applyTypefaceRecursive(messageView, Fonts.MESSAGE);
        }

        View container2 = view.findViewById(R.id.container);
        // The keypad container is wired recursively first. The confirm button's own listener is
        // set afterwards, so if the button sits inside that container it replaces the keypad
        // listener it received.
        setupButtons(container2);
        confirmButton.setOnClickListener(new PasswordClickListener(this, 1));

        if (asActivityFragment)
        {
            // Recovery is only offered in activity mode. There the backup LiveData is observed
            // once, and PasswordResultCallback kind 0 handles the value; in dialog mode the
            // recovery layout is simply hidden.
            AppUtils.observeOnce(RenvoVoRoomDatabase.getInstance().recoveryEmailDao().getBackupLiveData(), this, new PasswordResultCallback(this, 0));
        }
        else
        {
            recoveryLayout.setVisibility(View.GONE);
        }

        // The fingerprint button shows only when lockRecoverySupported is false and
        // LockHelper.canAuthenticate passes. Its result is observed with the view lifecycle owner,
        // so the observer ends together with this view.
        if (lockRecoverySupported)
        {
            fingerprintButton.setVisibility(View.GONE);
        }
        else if (LockHelper.canAuthenticate(requireContext()))
        {
            fingerprintButton.setVisibility(View.VISIBLE);
            ViewModelProvider multiHolder = new ViewModelProvider(this);
            AuthCallback viewModel = multiHolder.get(AuthCallback.class);
            viewModel.authResult.observe(getViewLifecycleOwner(), new MultiCallback(this, 1));
            fingerprintButton.setOnClickListener(new PasswordClickListener(this, 2));
        }
        else
        {
            fingerprintButton.setVisibility(View.GONE);
        }

        // This runs after the fingerprint visibility is settled, because the divider depends on
        // it.
        updateDividerVisibility();
        // On first display every slot is empty, so the text starts as four dashes.
        showMaskedPassword();

        // The && keeps viewModel from being read unless the id is positive, because it is only
        // assigned in that case. The root stays gone until the note is present.
        if (AppUtils.isPositive(existingNoteId) && viewModel.note == null)
        {
            view.setVisibility(View.GONE);
        }
        else
        {
            view.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Clearing the animator here pairs with onResume, which requires animator to be null
        // before it builds a new one.
        if (animator != null)
        {
            animator.stop();
            this.animator = null;
        }
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog)
    {
        // A cancel is reported only when the unlock did not succeed and the host is not being
        // recreated. The target fragment takes precedence over the activity, and
        // getTargetRequestCode is passed through as the argument.
        if (!successful)
        {
            androidx.fragment.app.Fragment fragment = getTargetFragment();
            if (fragment instanceof CountHost)
            {
                // A null hostActivity fails this check, so the cancel is still reported in that
                // case.
                if (hostActivity != null && hostActivity.isChangingConfigurations())
                {
                    //NoOp
                }
                else
                {
                    int hapticFeedbackType = getTargetRequestCode();
                    ((CountHost) fragment).onPasswordCancel(hapticFeedbackType);
                }
            }
            else
            {
                if (hostActivity instanceof CountHost && !hostActivity.isChangingConfigurations())
                {
                    int hapticFeedbackType = getTargetRequestCode();
                    ((CountHost) hostActivity).onPasswordCancel(hapticFeedbackType);
                }
            }
        }

        super.onDismiss(dialog);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // With lockRecoverySupported set, a fresh animator is built and started on every resume;
        // otherwise the icon is hidden. The divider is then recomputed, because it depends on the
        // icon's visibility.
        if (lockRecoverySupported)
        {
            AppUtils.requireTrue(animator == null);
            animator = new IconAnimator(
                    FingerprintManagerCompat.from(RenvoVoApplication.instance),
                    iconView, animationCallback, themeAccentColor, themeTextColor);
            animator.start();
        }
        else
        {
            iconView.setVisibility(View.GONE);
        }
        updateDividerVisibility();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SUCCESS_KEY, successful);
    }

    //endregion

    //region Click handler
    public final void setupButtons(View target)
    {
        // Recursion stops at views that are not containers. Each child's subtree is processed
        // before the child itself is checked for being a Button or an ImageButton.
        if (!(target instanceof ViewGroup))
        {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) target;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; ++i)
        {
            View child = viewGroup.getChildAt(i);
            setupButtons(child);
            if (child instanceof Button)
            {
                Button button = (Button) child;
                AppUtils.applyTypefaceRecursive(button, Fonts.KEYPAD);
                // RippleDrawable.setRadius exists only from API 23, hence the version check; 28dp
                // is converted to pixels for the current screen density.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    Drawable background = button.getBackground();
                    if (background instanceof RippleDrawable)
                    {
                        RippleDrawable rippleBackground = (RippleDrawable) background;
                        rippleBackground.setRadius(AppUtils.dpToPxInt(28.0F));
                    }
                }
                // Each Button passes itself to ViewClickListener kind 1. Image buttons instead get
                // PasswordClickListener kind 0 and PasswordLongClickListener kind 0.
                button.setOnClickListener(new ViewClickListener(this, 1, button));
            }
            else if (child instanceof ImageButton)
            {
                ImageButton imageButton = (ImageButton) child;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    Drawable background = imageButton.getBackground();
                    if (background instanceof RippleDrawable)
                    {
                        RippleDrawable rippleBackground = (RippleDrawable) background;
                        rippleBackground.setRadius(AppUtils.dpToPxInt(28.0F));
                    }
                }
                imageButton.setOnClickListener(new PasswordClickListener(this, 0));
                imageButton.setOnLongClickListener(new PasswordLongClickListener(this, 0));
            }
        }
    }

    public final ConfirmState checkPassword()
    {
        boolean done = true;
        for (char c : passwordDigits)
        {
            if (!Character.isDigit(c))
            {
                done = false;
                break;
            }
        }

        if (!done)
        {
            return ConfirmState.InProgress;
        }

        String digits = new String(passwordDigits);

        // String.equals returns false for a null stored password, so that case falls through to
        // the session check.
        if (digits.equals(lockPassword.getPassword()))
        {
            return ConfirmState.ConfirmSuccess;
        }

        // The PIN of the active session is accepted as well.
        PasswordSession session = RenvoVoOptions.INSTANCE.getTemporaryPassword();
        // The session counts only while isActive and only if its password is a PIN; a text session
        // password never matches here.
        if (session != null && session.isActive())
        {
            if (session.getLockPassword().getType() == PasswordType.Pin
                    && digits.equals(session.getLockPassword().getPassword()))
            {
                return ConfirmState.ConfirmSuccess;
            }
        }

        return ConfirmState.ConfirmFail;
    }
    //endregion

    //region Show password
    public final void updateDividerVisibility()
    {
        // The divider is shown if either the fingerprint button or the animated icon is visible,
        // and removed from the layout otherwise.
        if (fingerprintButton.getVisibility() == View.VISIBLE || iconView.getVisibility() == View.VISIBLE)
        {
            dividerLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            dividerLayout.setVisibility(View.GONE);
        }
    }

    public final void showMaskedPassword()
    {
        StringBuilder sb = new StringBuilder();
        StringBuilder resetSb = new StringBuilder();
        char separator = ' ';
        int lastIndex = passwordDigits.length - 1;

        // Digits already shown before stay masked; only newly entered ones are revealed.
        String string = passwordView.getText().toString();
        // Counts the characters already shown as digits or '*', which tells how many slots were
        // visible before. Spaces and dashes are not counted.
        int passwordLength = 0;
        for (int i = 0, length = string.length(); i < length; ++i)
        {
            char c = string.charAt(i);
            if (Character.isDigit(c) || '*' == c)
            {
                ++passwordLength;
            }
        }

        // Example: old text "* - - -" gives a count of 1. Then digits '1','2' render as "* 2 - -"
        // in sb, and resetSb holds the fully masked "* * - -".
        for (int i = 0; i < passwordDigits.length; ++i)
        {
            char c = passwordDigits[i];
            char ch = Character.isDigit(c) ? ((i < passwordLength) ? '*' : c) : '-';
            sb.append(ch);
            resetSb.append(Character.isDigit(c) ? '*' : '-');

            if (i != lastIndex)
            {
                sb.append(separator);
                resetSb.append(separator);
            }
        }

        // Whatever colour and animation passwordView carried before are reset before the new text
        // is set.
        passwordView.setTextColor(themeTextColor);
        passwordView.clearAnimation();

        passwordView.setText(sb);

        // After 1800 ms, TaskRunnable kind 1 receives both the shown text and its fully masked
        // form.
        passwordView.postDelayed(new TaskRunnable(this, sb, resetSb, 1), 1800L);
    }
    //endregion

    public final void finishWithResult()
    {
        // The flag is set first so that the dismissal below does not make onDismiss report a
        // cancel.
        successful = true;
        // In activity mode the fragment is not dismissed and only the activity is notified. The
        // note passed is viewModel.note for a positive note id, and null otherwise.
        if (asActivityFragment)
        {
            NoteBundle result = null;
            androidx.fragment.app.FragmentActivity activity = requireActivity();
            if (activity instanceof CountHost)
            {
                int hapticFeedbackType = getTargetRequestCode();
                ((CountHost) activity).onPasswordSuccess(hapticFeedbackType, AppUtils.isPositive(existingNoteId) ? viewModel.note : result);
            }
        }
        else
        {
            // dismiss can throw IllegalStateException, for example when its transaction is
            // committed after state was saved. The exception is ignored so the success callback
            // still runs.
            try
            {
                dismiss();
            }
            catch (IllegalStateException ignored)
            {

            }

            NoteBundle result = null;
            androidx.fragment.app.Fragment fragment = getTargetFragment();

            androidx.fragment.app.FragmentActivity activity = requireActivity();

            // The target fragment is preferred, and the activity is notified only as a fallback.
            if (fragment instanceof CountHost)
            {
                int hapticFeedbackType = getTargetRequestCode();
                ((CountHost) fragment).onPasswordSuccess(hapticFeedbackType, AppUtils.isPositive(existingNoteId) ? viewModel.note : result);
            }
            else if (activity instanceof CountHost)
            {
                int hapticFeedbackType = getTargetRequestCode();
                ((CountHost) activity).onPasswordSuccess(hapticFeedbackType, AppUtils.isPositive(existingNoteId) ? viewModel.note : result);
            }
        }
    }

    //region Result handler
    @Override
    public final void onDialogResult(int requestCode, Object result, ArrayList data)
    {
        // Codes 45 and 72 are the same ones ClickAdapter uses for its two purchase routes. After a
        // purchase dialog returns, the matching action runs only if LockRecovery is now available;
        // otherwise nothing happens.
        if (requestCode == 45)
        {
            if (ShopHelper.isCategoryAvailable(Feature.LockRecovery))
            {
                PasswordType lockType = lockPassword.getType();
                LockHelper.generateTemporaryPassword(lockType);
            }
        }
        else if (requestCode == 72)
        {
            if (ShopHelper.isCategoryAvailable(Feature.LockRecovery))
            {
                ViewModelProvider multiHolder = new ViewModelProvider(this);
                AuthCallback viewModel = multiHolder.get(AuthCallback.class);
                LockHelper.authenticate(this, R.string.lock_recovery_verify, viewModel);
            }
        }
    }
    //endregion
}
