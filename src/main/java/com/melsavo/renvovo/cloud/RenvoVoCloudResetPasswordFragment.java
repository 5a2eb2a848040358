package com.melsavo.renvovo.cloud;

import D1.G_2;

import W8.l_2;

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

import androidx.lifecycle.d0_2;
import androidx.lifecycle.h0_2;

import b2.u_2;

import cloudaccount.CloudAccountViewModel;
import cloudaccount.WeNoteCloudResetPasswordArgs;

import com.google.android.material.textfield.TextInputLayout;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import d.k;

import l8.d_2;

import la.e_2;

import o8.i_2;
import o8.s_2;
import o8.t_2;

import w7.n_2;

/**
 * Reset form for an email and a password. Submitting is allowed only while both values pass the
 * CloudSyncState checks.
 */
public class RenvoVoCloudResetPasswordFragment extends u_2 {

    public ScrollView scrollView;
    public EditText emailEdit;
    public EditText passwordEdit;
    public Button submitButton;
    public LinearLayout contentLayout;
    public TextInputLayout passwordLayout;
    /**
     * Becomes true once the password visibility toggle has been requested. It is saved and
     * restored so that the request runs at most once per fragment state.
     */
    public boolean passwordVisibilityToggled = false;

    public int colorPrimaryAttr;
    public int colorSecondaryAttr;

    public CloudAccountViewModel viewModel;
    public String email;

    public final d_2 textWatcher = new d_2(3, this);

    /**
     * Trimmed, so a password made only of spaces reaches the validator as an empty string.
     */
    public final String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    /**
     * The email is trimmed before it is checked, so surrounding spaces never disable the button on
     * their own.
     */
    public final void updateSubmitButton() {
        if (CloudSyncState.isValidEmail(emailEdit.getText().toString().trim()) &&
            CloudSyncState.isValidPassword(getPassword())) {

            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public final void f1(Bundle savedInstanceState) {
        super.f1(savedInstanceState);

        Context context = L0();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Both lookups reuse one TypedValue, so each data field must be copied right after its own
        // resolveAttribute call.
        theme.resolveAttribute(2130968636, typedValue, true);
        colorPrimaryAttr = typedValue.data;
        theme.resolveAttribute(2130968876, typedValue, true);
        colorSecondaryAttr = typedValue.data;

        // On first creation there is no saved state, and the flag keeps its default of false.
        if (null != savedInstanceState) {
            passwordVisibilityToggled =
                savedInstanceState.getBoolean("PASSWORD_VISIBILITY_TOGGLE_KEY", false);
        }

        // Reads the email passed in the fragment arguments.
        WeNoteCloudResetPasswordArgs argumentValue = new WeNoteCloudResetPasswordArgs();
        Bundle argumentBundle = B;
        // The class loader is set before anything is read, so unparcelling can resolve app
        // classes.
        argumentBundle.setClassLoader(WeNoteCloudResetPasswordArgs.class.getClassLoader());
        // An absent "email" key throws at once. A key that is present with a null value still
        // passes, and email then ends up null.
        if (!argumentBundle.containsKey("email")) {
            throw new IllegalArgumentException(
                "Required argument \"email\" is missing and does not have an android:defaultValue");
        }
        String argument = argumentBundle.getString("email");
        argumentValue.arguments.put("email", argument);
        email = argumentValue.getEmail();

        l_2 callback = new l_2(
            8,
            this);

        y1()
            .p()
            .a(
                this,
                callback);

        // The view model is shared with the activity.
        k activity = this.L0();
        h0_2 store;
        store = activity.r0();
        d0_2 factory;
        factory = activity.N();
        // Built from the activity's store and factory, so fragments hosted by the same activity
        // share one CloudAccountViewModel instance.
        n_2 viewModelProvider = q0.d_2.m(
            factory,
            "factory",
            store,
            factory,
            activity.O());

        e_2 modelClass;
        modelClass = la.u_2.a(CloudAccountViewModel.class);
        String canonicalName = modelClass.b();
        if (null == canonicalName) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        // The key is the default-key prefix plus the canonical name, which is the key used for a
        // plain class lookup. A different key would give this fragment its own instance.
        viewModel =
            (CloudAccountViewModel) viewModelProvider.c(
                modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
    }

    @Override
    public final View g1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558747, container, false);

        L0().setTitle(2131952562);

        scrollView = view.findViewById(R.id.scrollView);
        emailEdit = view.findViewById(R.id.emailEdit);
        passwordEdit = view.findViewById(R.id.passwordEdit);
        submitButton = view.findViewById(2131362698);
        contentLayout = view.findViewById(2131362699);
        TextInputLayout emailLayout = view.findViewById(R.id.emailLayout);
        passwordLayout = view.findViewById(R.id.passwordLayout);

        AppUtils.applyTypefaceRecursive(emailEdit, Fonts.regularTypeface);
        AppUtils.resetCollapsedTypeface(emailLayout);
        AppUtils.setExpandedTypeface(
            emailLayout,
            emailEdit.getTypeface());

        AppUtils.applyTypefaceRecursive(passwordEdit, Fonts.passwordTypeface);
        AppUtils.resetCollapsedTypeface(passwordLayout);
        AppUtils.setExpandedTypeface(
            passwordLayout,
            passwordEdit.getTypeface());

        emailEdit.addTextChangedListener(new t_2(
            this,
            1));

        passwordEdit.addTextChangedListener(new t_2(
            this,
            0));

        // The flag blocks a second request when the view is rebuilt, for example after rotation or
        // on return from the back stack.
        if (!passwordVisibilityToggled) {
            passwordVisibilityToggled = true;

            passwordLayout.passwordVisibilityToggleRequested(true);
        }

        submitButton.setOnClickListener(new B8.c_2(26, this));

        // Sets the starting enabled state, before any text change has reached the watchers.
        updateSubmitButton();

        b2.d0_2 viewLifecycleOwner = this.V0();
        viewModel.stateLiveData.k(viewLifecycleOwner);
        viewModel.stateLiveData.e(
            viewLifecycleOwner,
            new s_2(
                this,
                0));

        viewModel.resetPasswordLiveData.e(viewLifecycleOwner, new s_2(this, 1));

        viewModel.messageLiveData.e(viewLifecycleOwner, new i_2(2));

        // The passed email fills the field only if it is valid. setText then fires the email
        // TextWatcher, which re-checks the button.
        if (CloudSyncState.isValidEmail(email)) {
            emailEdit.setText(email);
        }

        return view;
    }

    @Override
    public final void q1(Bundle bundle) {
        // Lets f1 restore the flag, so g1 does not request the toggle again.
        bundle.putBoolean(
            "PASSWORD_VISIBILITY_TOGGLE_KEY",
            passwordVisibilityToggled);
    }

    @Override
    public final void r1() {
        // Marks the lifecycle callback as handled.
        a0 = true;

        // With an empty email field, the work is posted to the field's queue and runs after the
        // current pass. Otherwise the soft keyboard is hidden.
        if (emailEdit.getText().toString().isEmpty()) {
            emailEdit.post(new e1.b_2(21, this));
        } else {
            AppUtils.hideKeyboard(c0);
        }
    }

    /**
     * Paddings are copied into new Rect values, so later changes to either view never alter what
     * the closure holds.
     */
    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        // The listener gets the original paddings of both views.
        A7.s_2 closure = new A7.s_2(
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

        G_2.l(view, closure);
    }
}
