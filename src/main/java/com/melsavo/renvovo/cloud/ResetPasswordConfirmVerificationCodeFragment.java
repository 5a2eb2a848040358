/*
 * The password-reset screen where the code sent by email is typed into a text field. onCreate
 * resolves two theme colors, requires the resetPasswordResponse argument, publishes it to
 * RenvoVoOptions, registers a back-press callback, and fetches the CloudViewModel from the
 * activity's store. onCreateView wires the field, a text watcher and the reset button, then
 * observes the busy, reset-result and message LiveData. The reset button is enabled only while the
 * trimmed input is exactly ten characters long. onStart either defers work to a posted runnable or
 * shows the keyboard, depending on whether the field is empty.
 */
package com.melsavo.renvovo.cloud;

import androidx.core.view.ViewCompat;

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

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import androidx.fragment.app.Fragment;

import click.SecretClickListener;

import app.cloud.account.CloudViewModel;
import app.cloud.account.ResetPasswordConfirmObserver;
import app.cloud.account.ResetPasswordResponseArgs;
import app.cloud.account.ViewModelObserver;

import com.google.android.material.textfield.TextInputLayout;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import androidx.fragment.app.FragmentActivity;

import event.EventObserver;

import insets.PaddingInsetsListener;

import java.io.Serializable;

import shared.ConfirmTextWatcher;

import tasks.FragmentRunnable;

import app.callbacks.SwitchTextWatcher;

public class ResetPasswordConfirmVerificationCodeFragment extends Fragment {

    public final ConfirmTextWatcher textWatcher = new ConfirmTextWatcher(2, this);

    public ResetPasswordResponse resetPasswordResponse;
    public CloudViewModel viewModel;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public TextView descriptionView;
    public EditText codeEditText;
    public Button resetButton;
    public TextInputLayout codeInputLayout;

    /**
     * Both colors are resolved from theme attributes in onCreate from one shared TypedValue, so
     * each is copied straight after its own lookup.
     */
    public int primaryColor;
    public int accentColor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = requireActivity();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(2130968636, typedValue, true);
        primaryColor = typedValue.data;
        theme.resolveAttribute(2130968876, typedValue, true);
        accentColor = typedValue.data;

        Bundle arguments = getArguments();
        ResetPasswordResponseArgs args = new ResetPasswordResponseArgs();
        // The class loader must be set before the ResetPasswordResponse value is unmarshalled from
        // the Bundle.
        arguments.setClassLoader(ResetPasswordResponseArgs.class.getClassLoader());
        if (!arguments.containsKey("resetPasswordResponse")) {
            throw new IllegalArgumentException("Required argument \"resetPasswordResponse\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(ResetPasswordResponse.class)
                && !Serializable.class.isAssignableFrom(ResetPasswordResponse.class)) {
            throw new UnsupportedOperationException(ResetPasswordResponse.class.getName()
                    .concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        // A null value stored under the key is rejected just like a missing key, so the response
        // field is never null after onCreate.
        ResetPasswordResponse response = (ResetPasswordResponse) arguments.get("resetPasswordResponse");
        if (response == null) {
            throw new IllegalArgumentException("Argument \"resetPasswordResponse\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("resetPasswordResponse", response);
        resetPasswordResponse = args.getResetPasswordResponse();
        // The response is also kept in the app-wide options singleton.
        RenvoVoOptions.INSTANCE.setResetPasswordResponse(resetPasswordResponse);

        // The callback is bound to this fragment's lifecycle and is dropped when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new EventObserver(6, this));

        FragmentActivity owner = requireActivity();
        ViewModelStore store = owner.getViewModelStore();
        ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
        ViewModelProvider provider = new ViewModelProvider(store, factory);
        Class modelClass = CloudViewModel.class;
        String qualifiedName = modelClass.getCanonicalName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The default key and activity store give the same CloudViewModel that the host activity
        // uses.
        viewModel = (CloudViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(2131558674, container, false);

        requireActivity().setTitle(2131952562);

        scrollView = view.findViewById(R.id.scrollView);
        descriptionView = view.findViewById(R.id.descriptionView);
        codeEditText = view.findViewById(R.id.codeEditText);
        resetButton = view.findViewById(R.id.confirmButton);
        codeInputLayout = view.findViewById(R.id.codeInputLayout);
        contentLayout = view.findViewById(R.id.contentLayout);

        // Order matters here: the edit text gets its font first, and the input layout's expanded
        // hint then copies the resulting typeface from the edit text.
        AppUtils.applyTypefaceRecursive(codeEditText, Fonts.Regular);
        AppUtils.resetCollapsedTypeface(codeInputLayout);
        AppUtils.setExpandedTypeface(codeInputLayout, codeEditText.getTypeface());
        AppUtils.applyTypefaceRecursive(descriptionView, Fonts.Regular);

        // The description string is formatted with the account email and parsed as HTML, so markup
        // in the resource renders as styled text.
        Spanned formattedString = Html.fromHtml(getString(2131952564, resetPasswordResponse.getEmail()));
        descriptionView.setText(formattedString);

        codeEditText.addTextChangedListener(new SwitchTextWatcher(this, 4));

        resetButton.setOnClickListener(new SecretClickListener(23, this));

        // Sets the starting state from whatever text the field already holds before the user
        // types.
        updateSubmitButton();

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Only the busy observers are cleared before observing again.
        viewModel.busyLiveData.removeObservers(lifecycleOwner);

        viewModel.busyLiveData.observe(lifecycleOwner, new ResetPasswordConfirmObserver(this, 0));
        viewModel.resetPasswordResultLiveData.observe(lifecycleOwner, new ResetPasswordConfirmObserver(this, 1));
        viewModel.messageLiveData.observe(lifecycleOwner, new ViewModelObserver(0));

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // An empty field defers its work by posting it to the view's queue, so it runs after the
        // current UI pass; a field that already has text shows the keyboard at once.
        if (codeEditText.getText().toString().isEmpty()) {
            codeEditText.post(new FragmentRunnable(20, this));
        } else {
            AppUtils.showKeyboard(getContext(), codeEditText);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // The padding from the layout is captured before any insets arrive, so it serves as the
        // base for the insets listener.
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
                new PaddingInsetsListener(this, scrollViewOldPadding, contentLayoutOldPadding, 20));
    }

    public final String getInputText() {
        // Trims the text, so surrounding whitespace is never part of the code.
        return codeEditText.getText().toString().trim();
    }

    public final boolean isCodeValid() {
        String code = getInputText();
        // The input is already trimmed, so the code passes when it is non-blank and exactly ten
        // characters long. For example, " 0123456789 " passes after trimming, but "012345678"
        // fails with only nine. Inner spaces count toward the length.
        return !AppUtils.isBlank(code) && code.equals(code.trim()) && code.length() == 10;
    }

    public final void updateSubmitButton() {
        // The button state follows isCodeValid, so calling this after each text change keeps the
        // button in sync.
        if (isCodeValid()) {
            resetButton.setEnabled(true);
        } else {
            resetButton.setEnabled(false);
        }
    }

}
