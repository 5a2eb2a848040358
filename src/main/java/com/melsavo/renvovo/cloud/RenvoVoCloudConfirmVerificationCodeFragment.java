/*
 * A post-sign-up screen where a six-character verification code is entered on an on-screen keypad.
 * onCreate requires the signUpResponse argument, publishes it to RenvoVoOptions, registers a
 * back-press callback, and fetches the CloudViewModel from the activity's store under the default
 * key. onCreateView wires the keypad through styleButtons and registers observers on the busy,
 * verification-result and message LiveData. The typed code is held in verificationCode, shown by
 * updateCodeDisplay, gates the confirm button through updateConfirmEnabled, and survives
 * recreation through the saved-state bundle.
 */
package com.melsavo.renvovo.cloud;

import androidx.core.view.ViewCompat;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import androidx.fragment.app.Fragment;

import app.cloud.account.VerificationCodeClickListener;
import app.cloud.account.CloudViewModel;
import app.cloud.account.ConfirmCodeObserver;
import app.cloud.account.ConfirmVerificationCodeFragmentArgs;
import app.cloud.account.ViewModelObserver;

import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import androidx.fragment.app.FragmentActivity;

import event.EventObserver;

import handler.LongClickHandler;

import insets.PaddingInsetsListener;

import java.io.Serializable;

import keypad.KeypadClickListener;

public class RenvoVoCloudConfirmVerificationCodeFragment extends Fragment {

    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public SignUpResponse signUpResponse;
    public CloudViewModel viewModel;
    public TextView emailTextView;
    public TextView codeTextView;
    public Button confirmButton;
    public View resendView;
    /**
     * Starts empty and is restored in onCreate from the saved bundle when one exists.
     * updateCodeDisplay and updateConfirmEnabled both read it, so it should be refreshed through
     * them after it changes.
     */
    public String verificationCode = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Defaults to the empty string so later length checks never see null.
            verificationCode = savedInstanceState.getString(VERIFICATION_CODE_KEY, "");
        }

        Bundle arguments = getArguments();
        ConfirmVerificationCodeFragmentArgs args = new ConfirmVerificationCodeFragmentArgs();
        // The class loader must be set before the Bundle unmarshals the SignUpResponse value, or
        // reading the custom Parcelable can fail.
        arguments.setClassLoader(ConfirmVerificationCodeFragmentArgs.class.getClassLoader());
        if (!arguments.containsKey("signUpResponse")) {
            throw new IllegalArgumentException("Required argument \"signUpResponse\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(SignUpResponse.class)
                && !Serializable.class.isAssignableFrom(SignUpResponse.class)) {
            throw new UnsupportedOperationException(SignUpResponse.class.getName()
                    .concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        // A present key holding null is rejected separately from a missing key, so both cases
        // throw before the fragment is used.
        SignUpResponse response = (SignUpResponse) arguments.get("signUpResponse");
        if (response == null) {
            throw new IllegalArgumentException("Argument \"signUpResponse\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("signUpResponse", response);
        signUpResponse = args.getSignUpResponse();
        // The response is also stored in the app-wide options singleton, outside this fragment's
        // arguments.
        RenvoVoOptions.INSTANCE.setSignUpResponse(signUpResponse);

        // The callback is tied to this fragment's lifecycle and is removed automatically when the
        // fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new EventObserver(7, this));

        FragmentActivity owner = requireActivity();
        ViewModelStore store = owner.getViewModelStore();
        ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
        ViewModelProvider provider = new ViewModelProvider(store, factory);
        Class modelClass = CloudViewModel.class;
        String qualifiedName = modelClass.getCanonicalName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key matches ViewModelProvider's default key and uses the activity's store, so the
        // host activity and its fragments doing the same receive one shared CloudViewModel
        // instance.
        viewModel = (CloudViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(2131558744, container, false);

        requireActivity().setTitle(2131952688);

        scrollView = view.findViewById(R.id.scrollView);
        emailTextView = view.findViewById(R.id.descriptionView);
        codeTextView = view.findViewById(R.id.codeTextView);
        resendView = view.findViewById(R.id.resendView);
        confirmButton = view.findViewById(R.id.confirmButton);
        contentLayout = view.findViewById(R.id.contentLayout);

        AppUtils.applyTypefaceRecursive(emailTextView, Fonts.Regular);
        AppUtils.applyTypefaceRecursive(codeTextView, Fonts.PASSWORD);

        // The string resource is formatted with the email and then parsed as HTML, so markup in
        // the resource renders as styled text.
        Spanned spannedString = Html.fromHtml(getString(2131952810, signUpResponse.getEmail()));
        emailTextView.setText(spannedString);

        // Only the resendView subtree is walked, so the keypad buttons must sit inside it to
        // receive listeners.
        styleButtons(view.findViewById(R.id.resendView));

        confirmButton.setOnClickListener(new VerificationCodeClickListener(this, 1));

        // Renders the initial state before the observers attach, so the placeholders and button
        // state are correct even before any LiveData value arrives.
        updateCodeDisplay();
        updateConfirmEnabled();

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        CloudViewModel viewModel = this.viewModel;
        // Clears observers already registered under this owner before adding new ones, so the busy
        // and verification-result handlers are not registered twice.
        viewModel.busyLiveData.removeObservers(lifecycleOwner);
        viewModel.verificationResultLiveData.removeObservers(lifecycleOwner);

        viewModel.busyLiveData.observe(lifecycleOwner, new ConfirmCodeObserver(this, 0));
        viewModel.verificationResultLiveData.observe(lifecycleOwner, new ConfirmCodeObserver(this, 1));
        viewModel.messageLiveData.observe(lifecycleOwner, new ViewModelObserver(1));

        return view;
    }

    /**
     * Depth-first walk over a view tree. Every child is recursed into first; a Button or
     * ImageButton is not a ViewGroup, so that recursion returns at once. Each Button gets the
     * keypad font and a KeypadClickListener. Each ImageButton gets click and long-click listeners
     * bound to this fragment. On both kinds, a ripple background has its radius set to 28dp.
     */
    public final void styleButtons(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = viewGroup.getChildAt(i);

                styleButtons(child);

                if (child instanceof Button) {
                    Button childButton = (Button) child;
                    AppUtils.applyTypefaceRecursive(childButton, Fonts.KEYPAD);

                    // RippleDrawable.setRadius exists only from API 23, so older devices keep the
                    // default ripple radius.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Drawable childBackground = childButton.getBackground();
                        if (childBackground instanceof RippleDrawable) {
                            RippleDrawable rippleDrawable = (RippleDrawable) childBackground;
                            rippleDrawable.setRadius(AppUtils.dpToPxInt(28.0F));
                        }
                    }

                    childButton.setOnClickListener(new KeypadClickListener(this, 9, childButton));

                } else if (child instanceof ImageButton) {
                    ImageButton childButton = (ImageButton) child;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Drawable childBackground = childButton.getBackground();
                        if (childBackground instanceof RippleDrawable) {
                            RippleDrawable rippleDrawable = (RippleDrawable) childBackground;
                            rippleDrawable.setRadius(AppUtils.dpToPxInt(28.0F));
                        }
                    }

                    childButton.setOnClickListener(new VerificationCodeClickListener(this, 0));
                    childButton.setOnLongClickListener(new LongClickHandler(4, this));
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Captures the padding from the layout before any insets arrive, so the listener can
        // combine insets with the original values.
        Rect scrollViewOldPadding = new Rect(
                scrollView.getPaddingLeft(),
                scrollView.getPaddingTop(),
                scrollView.getPaddingRight(),
                scrollView.getPaddingBottom());

        Rect contentLayoutOldPadding = new Rect(
                contentLayout.getPaddingLeft(),
                contentLayout.getPaddingTop(),
                contentLayout.getPaddingRight(),
                contentLayout.getPaddingBottom());

        ViewCompat.setOnApplyWindowInsetsListener(
                view,
                new PaddingInsetsListener(this, scrollViewOldPadding, contentLayoutOldPadding, 21));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The code the user has typed so far is saved here and restored in onCreate.
        outState.putString(VERIFICATION_CODE_KEY, verificationCode);
    }

    /**
     * Fills six slots, using typed characters first and '-' for the missing ones. Slots are
     * separated by one space, with a second space after the third slot. For example, "123" becomes
     * "1 2 3  - - -". Characters beyond the sixth are not shown.
     */
    public final void updateCodeDisplay() {
        StringBuilder displayedCode = new StringBuilder();
        for (int i = 0, length = verificationCode.length(); i < 6; ++i) {
            if (i < length) {
                displayedCode.append(verificationCode.charAt(i));
            } else {
                displayedCode.append('-');
            }

            if (i != 5) {
                displayedCode.append(" ");
            }

            if (i == 2) {
                displayedCode.append(" ");
            }
        }
        codeTextView.setText(displayedCode.toString());
    }

    public final void updateConfirmEnabled() {
        CloudViewModel viewModel = this.viewModel;
        // A null value means the busy LiveData has not been set yet, and that case is treated as
        // not busy.
        Boolean isConfirmingCode = (Boolean) viewModel.busyLiveData.getValue();
        if (isConfirmingCode == null) {
            confirmButton.setEnabled(verificationCode.length() == 6);
        } else {
            // Enabled only when exactly six characters are typed and no request is running; for
            // example, five characters keep the button disabled regardless of the busy state.
            confirmButton.setEnabled(!isConfirmingCode && verificationCode.length() == 6);
        }
    }

    private static final String VERIFICATION_CODE_KEY = "VERIFICATION_CODE_KEY";
}
