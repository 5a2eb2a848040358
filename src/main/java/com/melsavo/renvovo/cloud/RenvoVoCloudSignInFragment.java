package com.melsavo.renvovo.cloud;

import A7.s_2;

import D1.G_2;

import W8.l_2;

import android.graphics.Rect;
import android.os.Bundle;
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

import la.e_2;

import o8.i_2;
import o8.w_2;
import o8.x_2;
import o8.y_2;

import q0.d_2;

import w7.n_2;

/**
 * Sign-in form with create-account, forgot-password and sign-in buttons. It shares
 * CloudAccountViewModel with the host activity.
 */
public class RenvoVoCloudSignInFragment extends u_2 {

    public ScrollView scrollView;
    public EditText emailEdit;
    public EditText passwordEdit;
    public Button createAccountButton;
    public Button forgotPasswordButton;
    public Button signInButton;
    public LinearLayout contentLayout;

    public CloudAccountViewModel viewModel;

    /**
     * Both fields are trimmed before validation, so surrounding spaces in either one do not count.
     */
    public final void updateSignInButton() {
        if (CloudSyncState.isValidEmail(emailEdit.getText().toString().trim()) &&
            CloudSyncState.isValidPassword(passwordEdit.getText().toString().trim())) {
            signInButton.setEnabled(true);
        } else {
            signInButton.setEnabled(false);
        }
    }

    @Override
    public final void f1(Bundle savedInstanceState) {
        super.f1(savedInstanceState);

        l_2 callback =
            new l_2(9,
            this);

        y1().p().a(
            this,
            callback);

        // The view model is shared with the activity.
        k activity = this.L0();
        h0_2 store;
        store = activity.r0();
        d0_2 factory;
        factory = activity.N();
        // Built from the activity's store and factory, so fragments in the same activity get the
        // same CloudAccountViewModel.
        n_2 viewModelProvider = d_2.m(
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

        // Uses the default-key prefix plus the canonical name, the same key a plain class lookup
        // uses. Any other key would yield a separate instance.
        viewModel =
            (CloudAccountViewModel) viewModelProvider.c(
                modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
    }

    @Override
    public final View g1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558748, container, false);

        L0().setTitle(2131952119);

        scrollView = view.findViewById(R.id.scrollView);
        emailEdit = view.findViewById(R.id.emailEdit);
        passwordEdit = view.findViewById(R.id.passwordEdit);
        createAccountButton = view.findViewById(R.id.createAccountButton);
        forgotPasswordButton = view.findViewById(R.id.forgotPasswordButton);
        signInButton = view.findViewById(R.id.signInButton);
        contentLayout = view.findViewById(2131362784);
        TextInputLayout emailLayout = view.findViewById(R.id.emailLayout);
        TextInputLayout passwordLayout = view.findViewById(R.id.passwordLayout);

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

        emailEdit.addTextChangedListener(new y_2(
            this,
            0));

        passwordEdit.addTextChangedListener(new y_2(
            this,
            1));

        createAccountButton.setOnClickListener(new x_2(
            this,
            1));

        forgotPasswordButton.setOnClickListener(new x_2(
            this,
            0));

        signInButton.setOnClickListener(new x_2(
            this,
            2));

        // Sets the starting enabled state, before any edit has triggered the watchers.
        updateSignInButton();

        b2.d0_2 viewLifecycleOwner;
        viewLifecycleOwner = this.V0();
        viewModel.stateLiveData.k(viewLifecycleOwner);
        viewModel.signInLiveData.k(viewLifecycleOwner);
        viewModel.signInStatusLiveData.k(viewLifecycleOwner);
        viewModel.stateLiveData.e(
            viewLifecycleOwner,
            new w_2(this,
            0));

        viewModel.signInLiveData.e(
            viewLifecycleOwner,
            new w_2(this,
            1));

        viewModel.signInStatusLiveData.e(
            viewLifecycleOwner,
            new w_2(this,
            2));

        viewModel.messageLiveData.e(
            viewLifecycleOwner,
            new i_2(3));

        return view;
    }

    @Override
    public final void r1() {
        // Marks the lifecycle callback as handled.
        a0 = true;

        // An empty email field gets work posted to its queue. A filled one hides the soft keyboard
        // instead.
        if (emailEdit.getText().toString().isEmpty()) {
            emailEdit.post(new e1.b_2(22, this));
        } else {
            AppUtils.hideKeyboard(c0);
        }
    }

    /**
     * Paddings are copied into new Rect values, so padding changes made later never reach the
     * closure.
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
            24);

        G_2.l(view, closure);
    }
}
