/*
 * Runs the cloud sign-in form: an email field, a password field and buttons to sign in, create an
 * account or recover a password, all tied to the activity-wide account view model. onCreate
 * registers a back-press callback and obtains the shared view model. onCreateView builds the form,
 * attaches watchers and click listeners, and subscribes observers to the state, sign-in, sign-in
 * status and message live data. onStart posts work on an empty email field or hides the keyboard,
 * and onViewCreated installs insets padding that uses the fields set in onCreateView.
 */
package com.melsavo.renvovo.cloud;

import insets.PaddingInsetsListener;

import androidx.core.view.ViewCompat;

import event.EventObserver;

import android.graphics.Rect;
import android.os.Bundle;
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

import app.cloud.account.SignInClickListener;
import app.cloud.account.SignInObserver;
import app.cloud.account.SignInTextWatcher;
import app.cloud.account.ViewModelObserver;

import tasks.FragmentRunnable;

public class RenvoVoCloudSignInFragment extends Fragment {

    public ScrollView scrollView;
    public EditText emailEdit;
    public EditText passwordEdit;
    public Button createAccountButton;
    public Button forgotPasswordButton;
    public Button signInButton;
    public LinearLayout contentLayout;

    public CloudAccountViewModel viewModel;

    /**
     * Trims both fields before checking them, so spaces at either end are ignored. Sign-in is
     * enabled only while both the email and password checks pass.
     */
    public final void updateSignInButton() {
        if (RenvoVoCloudHelper.isValidEmail(emailEdit.getText().toString().trim()) &&
            RenvoVoCloudHelper.isValidPassword(passwordEdit.getText().toString().trim())) {
            signInButton.setEnabled(true);
        } else {
            signInButton.setEnabled(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventObserver callback =
            new EventObserver(9,
            this);

        // Bound to this fragment's lifecycle, the callback is used only while the fragment is
        // started and is removed once it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(
            this,
            callback);

        // The view model is shared with the activity.
        FragmentActivity activity = this.requireActivity();
        ViewModelStore store;
        store = activity.getViewModelStore();
        ViewModelProvider.Factory factory;
        factory = activity.getDefaultViewModelProviderFactory();
        // The activity's store makes this the same view model instance that the other cloud
        // account fragments of the activity obtain.
        ViewModelProvider viewModelProvider = new ViewModelProvider(store, factory);

        Class modelClass;
        modelClass = CloudAccountViewModel.class;
        String canonicalName = modelClass.getCanonicalName();
        // getCanonicalName is null only for local and anonymous classes.
        if (null == canonicalName) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        // This key matches the one ViewModelProvider.get(Class) uses, so both ways of asking
        // return one instance.
        viewModel =
            (CloudAccountViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558748, container, false);

        requireActivity().setTitle(2131952119);

        scrollView = view.findViewById(R.id.scrollView);
        emailEdit = view.findViewById(R.id.emailEdit);
        passwordEdit = view.findViewById(R.id.passwordEdit);
        createAccountButton = view.findViewById(R.id.createAccountButton);
        forgotPasswordButton = view.findViewById(R.id.forgotPasswordButton);
        signInButton = view.findViewById(R.id.signInButton);
        contentLayout = view.findViewById(2131362784);
        TextInputLayout emailLayout = view.findViewById(R.id.emailLayout);
        TextInputLayout passwordLayout = view.findViewById(R.id.passwordLayout);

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

        // Each watcher gets this fragment and its own index, so one watcher class can serve both
        // fields.
        emailEdit.addTextChangedListener(new SignInTextWatcher(
            this,
            0));

        passwordEdit.addTextChangedListener(new SignInTextWatcher(
            this,
            1));

        // One listener class serves all three buttons, telling them apart by the index passed with
        // the fragment.
        createAccountButton.setOnClickListener(new SignInClickListener(
            this,
            1));

        forgotPasswordButton.setOnClickListener(new SignInClickListener(
            this,
            0));

        signInButton.setOnClickListener(new SignInClickListener(
            this,
            2));

        // Sets the starting state before any text change has fired.
        updateSignInButton();

        LifecycleOwner viewLifecycleOwner;
        viewLifecycleOwner = this.getViewLifecycleOwner();
        // Observers already registered for this view owner are cleared on the three sources before
        // being added again, so each is registered only once per owner. The message data is
        // observed without clearing.
        viewModel.stateLiveData.removeObservers(viewLifecycleOwner);
        viewModel.signInLiveData.removeObservers(viewLifecycleOwner);
        viewModel.signInStatusLiveData.removeObservers(viewLifecycleOwner);
        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            new SignInObserver(this,
            0));

        viewModel.signInLiveData.observe(
            viewLifecycleOwner,
            new SignInObserver(this,
            1));

        viewModel.signInStatusLiveData.observe(
            viewLifecycleOwner,
            new SignInObserver(this,
            2));

        viewModel.messageLiveData.observe(
            viewLifecycleOwner,
            new ViewModelObserver(3));

        return view;
    }

    @Override
    public final void onStart() {
        // Marks the lifecycle callback as handled.
        super.onStart();

        // An empty email field gets a task posted to run later on the UI thread; otherwise the
        // keyboard is hidden from the fragment's root view.
        if (emailEdit.getText().toString().isEmpty()) {
            emailEdit.post(new FragmentRunnable(22, this));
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
            24);

        // This replaces any insets listener already set on the root view.
        ViewCompat.setOnApplyWindowInsetsListener(view, closure);
    }
}
