/*
 * Collects an email and a password to create a cloud account, following the activity-wide account
 * view model's state and sign-up results. onCreate resolves two theme colors, restores the
 * password-visibility flag, registers a back-press callback and obtains the shared view model.
 * onCreateView builds the form, attaches text watchers and the submit listener, and subscribes
 * observers to the state, sign-up and message live data. onStart either posts a task on an empty
 * email field or hides the keyboard, and onViewCreated installs insets padding from fields set in
 * onCreateView.
 */
package com.melsavo.renvovo.cloud;

import insets.PaddingInsetsListener;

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

import com.google.android.material.textfield.TextInputLayout;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import androidx.fragment.app.FragmentActivity;

import shared.ConfirmTextWatcher;

import app.cloud.account.SignUpObserver;
import app.cloud.account.SignUpTextWatcher;
import app.cloud.account.ViewModelObserver;

import click.SecretClickListener;

import tasks.FragmentRunnable;

public class RenvoVoCloudSignUpFragment extends Fragment {

    public ScrollView scrollView;
    public EditText emailEdit;
    public EditText passwordEdit;
    public Button submitButton;
    public LinearLayout contentLayout;
    public TextInputLayout passwordLayout;
    /**
     * Records that the password layout has already been asked to toggle visibility. It is saved in
     * onSaveInstanceState and restored in onCreate, so a recreated view skips the request.
     */
    public boolean passwordVisibilityToggled = false;

    /**
     * Hold the data words of two theme attributes; they are zero until onCreate resolves them.
     */
    public int colorPrimaryAttr;
    public int colorSecondaryAttr;

    public CloudAccountViewModel viewModel;

    public final ConfirmTextWatcher textWatcher = new ConfirmTextWatcher(4, this);

    /**
     * Trimmed, so " secret " is handed on as "secret".
     */
    public final String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    /**
     * Both values are trimmed before their checks. The button is enabled only while both pass, and
     * disabled as soon as either fails.
     */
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
        // The TypedValue is shared between both lookups, so each data word is copied out before
        // the next resolveAttribute overwrites it.
        theme.resolveAttribute(2130968636, typedValue, true);
        colorPrimaryAttr = typedValue.data;
        theme.resolveAttribute(2130968876, typedValue, true);
        colorSecondaryAttr = typedValue.data;

        // With no bundle, as on a first creation, the flag stays false.
        if (null != savedInstanceState) {
            passwordVisibilityToggled =
                savedInstanceState.getBoolean("PASSWORD_VISIBILITY_TOGGLE_KEY", false);
        }

        EventObserver callback = new EventObserver(
            10,
            this);

        // Tied to this fragment's lifecycle, the callback is active only while the fragment is
        // started and is dropped on destroy.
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
        // The activity's store shares one view model instance across the activity's fragments.
        ViewModelProvider viewModelProvider = new ViewModelProvider(store, factory);

        Class modelClass;
        modelClass = CloudAccountViewModel.class;
        String canonicalName = modelClass.getCanonicalName();
        // Only local and anonymous classes have a null canonical name.
        if (null == canonicalName) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        // The same key that ViewModelProvider.get(Class) forms, so both lookups return the same
        // instance.
        viewModel =
            (CloudAccountViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558750, container, false);

        requireActivity().setTitle(2131952688);

        scrollView = view.findViewById(R.id.scrollView);
        emailEdit = view.findViewById(R.id.emailEdit);
        passwordEdit = view.findViewById(R.id.passwordEdit);
        submitButton = view.findViewById(2131362785);
        contentLayout = view.findViewById(2131362786);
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

        // Each watcher is given this fragment and an index that tells the fields apart.
        emailEdit.addTextChangedListener(new SignUpTextWatcher(
            this,
            1));

        passwordEdit.addTextChangedListener(new SignUpTextWatcher(
            this,
            0));

        // The toggle request happens once per saved lifetime: the flag is set here and restored
        // later, so it is not sent again after recreation.
        if (!passwordVisibilityToggled) {
            passwordVisibilityToggled = true;

            passwordLayout.passwordVisibilityToggleRequested(true);
        }

        submitButton.setOnClickListener(new SecretClickListener(28, this));

        // Sets the starting enabled state from the fields as they are, before any text change has
        // fired.
        updateSubmitButton();

        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        // Existing observers for this view owner are cleared on the state and sign-up data before
        // new ones are added, so neither is registered twice. Observers bound to the view owner
        // end when the view is destroyed.
        viewModel.stateLiveData.removeObservers(viewLifecycleOwner);
        viewModel.signUpLiveData.removeObservers(viewLifecycleOwner);
        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            new SignUpObserver(
                this,
                0));

        viewModel.signUpLiveData.observe(
            viewLifecycleOwner,
            new SignUpObserver(
                this,
                1));

        viewModel.messageLiveData.observe(viewLifecycleOwner, new ViewModelObserver(4));

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Uses the key that onCreate reads back.
        bundle.putBoolean("PASSWORD_VISIBILITY_TOGGLE_KEY", passwordVisibilityToggled);
    }

    @Override
    public final void onStart() {
        // Marks the lifecycle callback as handled.
        super.onStart();

        // An empty email field gets a task posted to run later on the UI thread; a filled one
        // hides the keyboard from the root view instead.
        if (emailEdit.getText().toString().isEmpty()) {
            emailEdit.post(new FragmentRunnable(23, this));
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
            26);

        // The paddings were read before this listener was attached, so the Rects keep the layout's
        // values.
        ViewCompat.setOnApplyWindowInsetsListener(view, closure);
    }
}
