/*
 * Collects an email and a new password for a cloud password reset and follows the state of the
 * activity-wide account view model. onCreate resolves two theme colors, restores the visibility
 * flag, reads the required email argument, registers a back-press callback and obtains the shared
 * view model. onCreateView builds the form, attaches text watchers, the submit listener and the
 * live-data observers, then fills in the email. onStart either posts a task on the email field or
 * hides the keyboard, and onViewCreated installs insets padding. updateSubmitButton recomputes the
 * submit button's enabled state from the trimmed field texts.
 */
package com.melsavo.renvovo.cloud;

import androidx.core.view.ViewCompat;

import event.EventObserver;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import androidx.fragment.app.Fragment;

import app.cloud.account.CloudAccountViewModel;
import app.cloud.account.ResetPasswordFragmentArgs;

import insets.PaddingInsetsListener;

import com.google.android.material.textfield.TextInputLayout;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import androidx.fragment.app.FragmentActivity;

import shared.ConfirmTextWatcher;

import app.cloud.account.ResetPasswordObserver;
import app.cloud.account.ResetPasswordTextWatcher;
import app.cloud.account.ViewModelObserver;

import click.SecretClickListener;

import tasks.FragmentRunnable;

public class RenvoVoCloudResetPasswordFragment extends Fragment {

    public ScrollView scrollView;
    public EditText emailEdit;
    public EditText passwordEdit;
    public Button submitButton;
    public LinearLayout contentLayout;
    public TextInputLayout passwordLayout;
    /**
     * Set once the password layout has been asked to toggle visibility. It is written to the
     * bundle in onSaveInstanceState and read back in onCreate, so a recreated view does not repeat
     * the request.
     */
    public boolean passwordVisibilityToggled = false;

    /**
     * Filled in onCreate from the activity theme, each with the data word of its resolved
     * attribute; both stay zero until onCreate runs.
     */
    public int colorPrimaryAttr;
    public int colorSecondaryAttr;

    public CloudAccountViewModel viewModel;
    public String email;

    public final ConfirmTextWatcher textWatcher = new ConfirmTextWatcher(3, this);

    /**
     * Trimmed, so spaces at either end never count: "  abc  " comes back as "abc".
     */
    public final String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    public final void updateSubmitButton() {
        if (RenvoVoCloudHelper.isValidEmail(emailEdit.getText().toString().trim()) &&
            RenvoVoCloudHelper.isValidPassword(getPassword())) {

            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = requireActivity();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // One TypedValue is reused, so each data word is copied out right after its own
        // resolveAttribute call, since the second call overwrites the first result.
        theme.resolveAttribute(2130968636, typedValue, true);
        colorPrimaryAttr = typedValue.data;
        theme.resolveAttribute(2130968876, typedValue, true);
        colorSecondaryAttr = typedValue.data;

        // On a first creation there is no bundle, and the flag keeps its default of false.
        if (null != savedInstanceState) {
            passwordVisibilityToggled =
                savedInstanceState.getBoolean("PASSWORD_VISIBILITY_TOGGLE_KEY", false);
        }

        // Reads the email passed in the fragment arguments.
        ResetPasswordFragmentArgs argumentValue = new ResetPasswordFragmentArgs();
        Bundle argumentBundle = getArguments();
        argumentBundle.setClassLoader(ResetPasswordFragmentArgs.class.getClassLoader());
        // A missing key stops creation with an exception, so this screen can only be opened with
        // an email argument. A key that is present but null still passes this check.
        if (!argumentBundle.containsKey("email")) {
            throw new IllegalArgumentException(
                "Required argument \"email\" is missing and does not have an android:defaultValue");
        }
        String argument = argumentBundle.getString("email");
        // The raw string is stored in the args object's map and read back through getEmail.
        argumentValue.values.put("email", argument);
        email = argumentValue.getEmail();

        EventObserver callback = new EventObserver(
            8,
            this);

        // The callback is registered with this fragment as its lifecycle owner, so the dispatcher
        // uses it only while the fragment is started and drops it once the fragment is destroyed.
        requireActivity()
            .getOnBackPressedDispatcher()
            .addCallback(
                this,
                callback);

        // The view model is shared with the activity.
        FragmentActivity activity = this.requireActivity();
        ViewModelStore store;
        store = activity.getViewModelStore();
        ViewModelProvider.Factory factory;
        factory = activity.getDefaultViewModelProviderFactory();
        // Building the provider on the activity's store gives every fragment of this activity the
        // same CloudAccountViewModel instance.
        ViewModelProvider viewModelProvider = new ViewModelProvider(store, factory);

        Class modelClass;
        modelClass = CloudAccountViewModel.class;
        String canonicalName = modelClass.getCanonicalName();
        // getCanonicalName returns null only for local and anonymous classes, which is the case
        // the message names.
        if (null == canonicalName) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        // The key is the same one that ViewModelProvider.get(Class) builds, so code that asks for
        // the class directly gets this same instance.
        viewModel =
            (CloudAccountViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558747, container, false);

        requireActivity().setTitle(2131952562);

        scrollView = view.findViewById(R.id.scrollView);
        emailEdit = view.findViewById(R.id.emailEdit);
        passwordEdit = view.findViewById(R.id.passwordEdit);
        submitButton = view.findViewById(2131362698);
        contentLayout = view.findViewById(2131362699);
        TextInputLayout emailLayout = view.findViewById(R.id.emailLayout);
        passwordLayout = view.findViewById(R.id.passwordLayout);

        AppUtils.applyTypefaceRecursive(emailEdit, Fonts.Regular);
        AppUtils.resetCollapsedTypeface(emailLayout);
        AppUtils.setExpandedTypeface(
            emailLayout,
            emailEdit.getTypeface());

        AppUtils.applyTypefaceRecursive(passwordEdit, Fonts.PASSWORD);
        AppUtils.resetCollapsedTypeface(passwordLayout);
        AppUtils.setExpandedTypeface(
            passwordLayout,
            passwordEdit.getTypeface());

        // The watchers are attached before the email is filled in below, so that setText reaches
        // them as well.
        emailEdit.addTextChangedListener(new ResetPasswordTextWatcher(
            this,
            1));

        passwordEdit.addTextChangedListener(new ResetPasswordTextWatcher(
            this,
            0));

        // The toggle is requested only on the first view creation. After a restore with the flag
        // true it is skipped.
        if (!passwordVisibilityToggled) {
            passwordVisibilityToggled = true;

            passwordLayout.passwordVisibilityToggleRequested(true);
        }

        submitButton.setOnClickListener(new SecretClickListener(26, this));

        // Sets the starting enabled state, because no text change has fired yet for the fields as
        // they now stand.
        updateSubmitButton();

        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        // Clears any observers this view owner already has on the state data before one is added.
        // Observers bound to the view owner are removed when the view is destroyed.
        viewModel.stateLiveData.removeObservers(viewLifecycleOwner);
        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            new ResetPasswordObserver(
                this,
                0));

        viewModel.resetPasswordLiveData.observe(viewLifecycleOwner, new ResetPasswordObserver(this, 1));

        viewModel.messageLiveData.observe(viewLifecycleOwner, new ViewModelObserver(2));

        // The argument is shown only if it passes the email check; otherwise the field keeps
        // whatever text the layout gives it.
        if (RenvoVoCloudHelper.isValidEmail(email)) {
            emailEdit.setText(email);
        }

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Uses the same key that onCreate reads, so the flag survives recreation.
        bundle.putBoolean(
            "PASSWORD_VISIBILITY_TOGGLE_KEY",
            passwordVisibilityToggled);
    }

    @Override
    public final void onStart() {
        // Marks the lifecycle callback as handled.
        super.onStart();

        // An empty email field gets a task posted to its queue, so the task runs later on the UI
        // thread instead of inside onStart. A filled field hides the keyboard instead.
        if (emailEdit.getText().toString().isEmpty()) {
            emailEdit.post(new FragmentRunnable(21, this));
        } else {
            AppUtils.hideKeyboard(getView());
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The listener gets the original paddings of both views.
        PaddingInsetsListener closure = new PaddingInsetsListener(
            this,
            new Rect(
                scrollView.getPaddingLeft(),
                scrollView.getPaddingTop(),
                scrollView.getPaddingRight(),
                scrollView.getPaddingBottom()),
            new Rect(
                contentLayout.getPaddingLeft(),
                contentLayout.getPaddingTop(),
                contentLayout.getPaddingRight(),
                contentLayout.getPaddingBottom()),
            23);

        // The paddings were read before this listener is attached, so the Rects hold the layout's
        // values rather than values from an insets pass.
        ViewCompat.setOnApplyWindowInsetsListener(view, closure);
    }
}
