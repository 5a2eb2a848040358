package com.melsavo.renvovo.cloud;

import A7.s_2;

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

import com.google.android.material.textfield.TextInputLayout;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import d.k;

import l8.d_2;

import la.e_2;

import o8.B_2;
import o8.C_2;
import o8.i_2;

import w7.n_2;

/**
 * Sign-up form for an email and a password, sharing CloudAccountViewModel with the host activity.
 * Submitting is allowed only while both values are valid.
 */
public class RenvoVoCloudSignUpFragment extends u_2 {

    public ScrollView scrollView;
    public EditText emailEdit;
    public EditText passwordEdit;
    public Button submitButton;
    public LinearLayout contentLayout;
    public TextInputLayout passwordLayout;
    /**
     * Saved and restored with the instance state, so the visibility toggle is requested at most
     * once per fragment state.
     */
    public boolean passwordVisibilityToggled = false;

    public int colorPrimaryAttr;
    public int colorSecondaryAttr;

    public CloudAccountViewModel viewModel;

    public final d_2 textWatcher = new d_2(4, this);

    /**
     * Trimmed, so a password of only spaces is validated as an empty string.
     */
    public final String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    /**
     * The email is trimmed as well, so surrounding spaces never decide the enabled state.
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
        // One TypedValue serves both lookups, so each data value is copied before the next
        // resolveAttribute call overwrites it.
        theme.resolveAttribute(2130968636, typedValue, true);
        colorPrimaryAttr = typedValue.data;
        theme.resolveAttribute(2130968876, typedValue, true);
        colorSecondaryAttr = typedValue.data;

        // Without saved state, for example on first creation, the flag stays false.
        if (null != savedInstanceState) {
            passwordVisibilityToggled =
                savedInstanceState.getBoolean("PASSWORD_VISIBILITY_TOGGLE_KEY", false);
        }

        l_2 callback = new l_2(
            10,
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
        // Uses the activity's store and factory, so the sign-in and reset fragments in the same
        // activity see this same view model.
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

        // Uses the default-key prefix plus the canonical name, the key a plain class lookup uses.
        // A different key would create a separate instance.
        viewModel =
            (CloudAccountViewModel) viewModelProvider.c(
                modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
    }

    @Override
    public final View g1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558750, container, false);

        L0().setTitle(2131952688);

        scrollView = view.findViewById(R.id.scrollView);
        emailEdit = view.findViewById(R.id.emailEdit);
        passwordEdit = view.findViewById(R.id.passwordEdit);
        submitButton = view.findViewById(2131362785);
        contentLayout = view.findViewById(2131362786);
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

        emailEdit.addTextChangedListener(new C_2(
            this,
            1));

        passwordEdit.addTextChangedListener(new C_2(
            this,
            0));

        // The toggle is requested only on the first view creation, and the restored flag stops
        // repeats after recreation.
        if (!passwordVisibilityToggled) {
            passwordVisibilityToggled = true;

            passwordLayout.passwordVisibilityToggleRequested(true);
        }

        submitButton.setOnClickListener(new B8.c_2(28, this));

        // Sets the starting enabled state, since the watchers run only on later text changes.
        updateSubmitButton();

        b2.d0_2 viewLifecycleOwner = this.V0();
        viewModel.stateLiveData.k(viewLifecycleOwner);
        viewModel.signUpLiveData.k(viewLifecycleOwner);
        viewModel.stateLiveData.e(
            viewLifecycleOwner,
            new B_2(
                this,
                0));

        viewModel.signUpLiveData.e(
            viewLifecycleOwner,
            new B_2(
                this,
                1));

        viewModel.messageLiveData.e(viewLifecycleOwner, new i_2(4));

        return view;
    }

    @Override
    public final void q1(Bundle bundle) {
        // Lets f1 restore the flag after recreation, so g1 skips the toggle request.
        bundle.putBoolean("PASSWORD_VISIBILITY_TOGGLE_KEY", passwordVisibilityToggled);
    }

    @Override
    public final void r1() {
        // Marks the lifecycle callback as handled.
        a0 = true;

        // An empty email field gets work posted to its queue. Otherwise the soft keyboard is
        // hidden.
        if (emailEdit.getText().toString().isEmpty()) {
            emailEdit.post(new e1.b_2(23, this));
        } else {
            AppUtils.hideKeyboard(c0);
        }
    }

    /**
     * Paddings are copied into new Rect values, so later padding changes never alter what the
     * closure holds.
     */
    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        // The listener gets the original paddings of both views.
        s_2 closure = new s_2(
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

        G_2.l(view, closure);
    }
}
