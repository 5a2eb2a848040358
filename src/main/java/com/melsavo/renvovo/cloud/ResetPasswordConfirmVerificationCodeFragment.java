package com.melsavo.renvovo.cloud;

import D1.G_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.h0_2;

import b2.u_2;

import click.SecretClickListener;

import cloudui.CloudViewModel;
import cloudui.ResetPasswordObserver;
import cloudui.ResetPasswordResponseArgs;
import cloudui.ViewModelObserver;

import com.google.android.material.textfield.TextInputLayout;
import com.melsavo.renvovo.AppFonts;
import com.melsavo.renvovo.Preferences;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import d.k;

import event.EventObserver;

import insets.PaddingInsetsListener;

import java.io.Serializable;

import la.e_2;
import la.j_2;

import q0.d_2;

import shared.ConfirmTextWatcher;

import tasks.FragmentRunnable;

import w7.n_2;

import watcher.ResetTextWatcher;

/**
 * Screen for entering the reset-password verification code; the confirm button stays disabled
 * until the trimmed code is exactly ten characters.
 */
public class ResetPasswordConfirmVerificationCodeFragment extends u_2 {

    public final ConfirmTextWatcher textWatcher = new ConfirmTextWatcher(2, this);

    public ResetPasswordResponse resetPasswordResponse;
    public CloudViewModel viewModel;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public TextView descriptionView;
    public EditText codeEditText;
    public Button resetButton;
    public TextInputLayout codeInputLayout;

    public int primaryColor;
    public int accentColor;

    @Override
    public final void f1(Bundle savedInstanceState) {
        super.f1(savedInstanceState);

        Context context = L0();
        // One TypedValue is reused, so each color is copied out before the next attribute is
        // resolved.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(2130968636, typedValue, true);
        primaryColor = typedValue.data;
        theme.resolveAttribute(2130968876, typedValue, true);
        accentColor = typedValue.data;

        // The response argument is required and must be non-null; without it the fragment throws
        // here instead of showing an empty screen. Once read, it is also stored in Preferences.
        Bundle arguments = B;
        ResetPasswordResponseArgs args = new ResetPasswordResponseArgs();
        arguments.setClassLoader(ResetPasswordResponseArgs.class.getClassLoader());
        if (!arguments.containsKey("resetPasswordResponse")) {
            throw new IllegalArgumentException("Required argument \"resetPasswordResponse\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(ResetPasswordResponse.class)
                && !Serializable.class.isAssignableFrom(ResetPasswordResponse.class)) {
            throw new UnsupportedOperationException(ResetPasswordResponse.class.getName()
                    .concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        ResetPasswordResponse response = (ResetPasswordResponse) arguments.get("resetPasswordResponse");
        if (response == null) {
            throw new IllegalArgumentException("Argument \"resetPasswordResponse\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("resetPasswordResponse", response);
        resetPasswordResponse = args.getResetPasswordResponse();
        Preferences.INSTANCE.setResetPasswordResponse(resetPasswordResponse);

        y1().p().a(this, new EventObserver(6, this));

        k owner = L0();
        j_2.e(owner, "owner");
        h0_2 store = owner.r0();
        d0_2 factory = owner.N();
        // The view model comes from owner's store under the default key for CloudViewModel, so any
        // owner sharing that store gets the same instance and its state.
        n_2 provider = d_2.m(factory, "factory", store, factory, owner.O());
        e_2 modelClass = la.u_2.a(CloudViewModel.class);
        String qualifiedName = modelClass.b();
        // Local and anonymous classes have no qualified name, so no default key can be built for
        // them.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = (CloudViewModel) provider.c(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
    }

    @Override
    public final View g1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(2131558674, container, false);

        L0().setTitle(2131952562);

        scrollView = view.findViewById(R.id.scrollView);
        descriptionView = view.findViewById(R.id.descriptionView);
        codeEditText = view.findViewById(R.id.codeEditText);
        resetButton = view.findViewById(R.id.confirmButton);
        codeInputLayout = view.findViewById(R.id.codeInputLayout);
        contentLayout = view.findViewById(R.id.contentLayout);

        AppUtils.applyTypefaceRecursive(codeEditText, AppFonts.defaultTypeface);
        AppUtils.resetCollapsedTypeface(codeInputLayout);
        AppUtils.setExpandedTypeface(codeInputLayout, codeEditText.getTypeface());
        AppUtils.applyTypefaceRecursive(descriptionView, AppFonts.defaultTypeface);

        Spanned formattedString = Html.fromHtml(S0(2131952564, resetPasswordResponse.getEmail()));
        descriptionView.setText(formattedString);

        codeEditText.addTextChangedListener(new ResetTextWatcher(5, this));

        resetButton.setOnClickListener(new SecretClickListener(23, this));

        // Runs after the watcher is attached, so the first button state matches any text restored
        // into the field.
        updateSubmitButton();

        b2.d0_2 lifecycleOwner = V0();
        viewModel.busyLiveData.k(lifecycleOwner);

        viewModel.busyLiveData.e(lifecycleOwner, new ResetPasswordObserver(this, 0));
        viewModel.resetPasswordResultLiveData.e(lifecycleOwner, new ResetPasswordObserver(this, 1));
        viewModel.messageLiveData.e(lifecycleOwner, new ViewModelObserver(0));

        return view;
    }

    @Override
    public final void r1() {
        a0 = true;

        // An empty field defers the work through post, so it runs after the current UI-thread
        // message; otherwise the keyboard is shown at once.
        if (codeEditText.getText().toString().isEmpty()) {
            codeEditText.post(new FragmentRunnable(20, this));
        } else {
            AppUtils.showKeyboard(getContext(), codeEditText);
        }
    }

    @Override
    public final void t1(View view, Bundle savedInstanceState) {

        // Paddings are captured before the insets listener is installed and passed to it as base
        // values.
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

        G_2.l(
                view,
                new PaddingInsetsListener(this, scrollViewOldPadding, contentLayoutOldPadding, 20));
    }

    public final String getInputText() {
        return codeEditText.getText().toString().trim();
    }

    /**
     * getInputText already trims, so " ABCDE12345 " counts as ten characters and passes.
     */
    public final boolean isCodeValid() {
        String code = getInputText();
        return !AppUtils.isBlank(code) && code.equals(code.trim()) && code.length() == 10;
    }

    public final void updateSubmitButton() {
        if (isCodeValid()) {
            resetButton.setEnabled(true);
        } else {
            resetButton.setEnabled(false);
        }
    }

}
