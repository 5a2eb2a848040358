package com.melsavo.renvovo.cloud;

import D1.G_2;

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

import androidx.lifecycle.d0_2;
import androidx.lifecycle.h0_2;

import b2.u_2;

import cloudui.ClickHandler;
import cloudui.CloudViewModel;
import cloudui.CodeObserver;
import cloudui.SignUpArgs;
import cloudui.ViewModelObserver;

import com.melsavo.renvovo.AppFonts;
import com.melsavo.renvovo.Preferences;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import d.k;

import event.EventObserver;

import handler.LongClickHandler;

import insets.PaddingInsetsListener;

import java.io.Serializable;

import keypad.KeypadClickListener;

import la.e_2;
import la.j_2;

import q0.d_2;

import w7.n_2;

/**
 * Sign-up verification screen where the code is typed on an on-screen keypad and shown as six
 * slots. Confirming needs exactly six characters and no request in flight.
 */
public class RenvoVoCloudConfirmVerificationCodeFragment extends u_2 {

    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public SignUpResponse signUpResponse;
    public CloudViewModel viewModel;
    public TextView emailTextView;
    public TextView codeTextView;
    public Button confirmButton;
    public View resendView;
    /**
     * Never null: it starts empty and is restored with an empty default.
     */
    public String verificationCode = "";

    @Override
    public final void f1(Bundle savedInstanceState) {
        super.f1(savedInstanceState);

        // Restores the code saved in q1, so entered characters survive recreation.
        if (savedInstanceState != null) {
            verificationCode = savedInstanceState.getString(VERIFICATION_CODE_KEY, "");
        }

        // signUpResponse must be present and non-null or this throws; once read, it is also stored
        // in Preferences.
        Bundle arguments = B;
        SignUpArgs args = new SignUpArgs();
        arguments.setClassLoader(SignUpArgs.class.getClassLoader());
        if (!arguments.containsKey("signUpResponse")) {
            throw new IllegalArgumentException("Required argument \"signUpResponse\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(SignUpResponse.class)
                && !Serializable.class.isAssignableFrom(SignUpResponse.class)) {
            throw new UnsupportedOperationException(SignUpResponse.class.getName()
                    .concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        SignUpResponse response = (SignUpResponse) arguments.get("signUpResponse");
        if (response == null) {
            throw new IllegalArgumentException("Argument \"signUpResponse\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("signUpResponse", response);
        signUpResponse = args.getSignUpResponse();
        Preferences.INSTANCE.setSignUpResponse(signUpResponse);

        y1().p().a(this, new EventObserver(7, this));

        k owner = L0();
        j_2.e(owner, "owner");
        h0_2 store = owner.r0();
        d0_2 factory = owner.N();
        n_2 provider = d_2.m(factory, "factory", store, factory, owner.O());
        e_2 modelClass = la.u_2.a(CloudViewModel.class);
        String qualifiedName = modelClass.b();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = (CloudViewModel) provider.c(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
    }

    @Override
    public final View g1(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(2131558744, container, false);

        L0().setTitle(2131952688);

        scrollView = view.findViewById(R.id.scrollView);
        emailTextView = view.findViewById(R.id.descriptionView);
        codeTextView = view.findViewById(R.id.codeTextView);
        resendView = view.findViewById(R.id.resendView);
        confirmButton = view.findViewById(R.id.confirmButton);
        contentLayout = view.findViewById(R.id.contentLayout);

        AppUtils.applyTypefaceRecursive(emailTextView, AppFonts.defaultTypeface);
        AppUtils.applyTypefaceRecursive(codeTextView, AppFonts.codeTypeface);

        Spanned spannedString = Html.fromHtml(S0(2131952810, signUpResponse.getEmail()));
        emailTextView.setText(spannedString);

        styleButtons(view.findViewById(R.id.resendView));

        confirmButton.setOnClickListener(new ClickHandler(this, 1));

        // Both run here so a restored code is displayed, and the button state matches it, before
        // any key is pressed.
        updateCodeDisplay();
        updateConfirmEnabled();

        b2.d0_2 lifecycleOwner = V0();
        CloudViewModel viewModel = this.viewModel;
        viewModel.busyLiveData.k(lifecycleOwner);
        viewModel.verificationResultLiveData.k(lifecycleOwner);

        viewModel.busyLiveData.e(lifecycleOwner, new CodeObserver(this, 0));
        viewModel.verificationResultLiveData.e(lifecycleOwner, new CodeObserver(this, 1));
        viewModel.messageLiveData.e(lifecycleOwner, new ViewModelObserver(1));

        return view;
    }

    /**
     * Walks the view tree depth first. Buttons get the button typeface and a listener that
     * receives the button itself; ImageButtons get click and long-click handlers. ImageButton is
     * not a Button subclass, so the else branch is reachable. Children are recursed into before
     * their own type is checked, which does nothing for leaf buttons.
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
                    AppUtils.applyTypefaceRecursive(childButton, AppFonts.buttonTypeface);

                    // RippleDrawable.setRadius exists only from API 23, so older devices keep the
                    // default ripple size.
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

                    childButton.setOnClickListener(new ClickHandler(this, 0));
                    childButton.setOnLongClickListener(new LongClickHandler(4, this));
                }
            }
        }
    }

    @Override
    public final void t1(View view, Bundle savedInstanceState) {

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
                new PaddingInsetsListener(this, scrollViewOldPadding, contentLayoutOldPadding, 21));
    }

    @Override
    public final void q1(Bundle outState) {
        // Paired with the restore in f1 under the same key.
        outState.putString(VERIFICATION_CODE_KEY, verificationCode);
    }

    /**
     * Shows six slots in two groups of three, with '-' for each missing character; anything past
     * six is not shown. Example: "12" gives "1 2 -  - - -", with two spaces between the groups.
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
        // A null value means nothing has been posted yet, and it is treated as not busy.
        Boolean isConfirmingCode = (Boolean) viewModel.busyLiveData.d();
        if (isConfirmingCode == null) {
            confirmButton.setEnabled(verificationCode.length() == 6);
        } else {
            confirmButton.setEnabled(!isConfirmingCode && verificationCode.length() == 6);
        }
    }

    private static final String VERIFICATION_CODE_KEY = "VERIFICATION_CODE_KEY";
}
