/*
 * The host activity for the cloud account screens. It applies the main theme and edge-to-edge
 * system bars that match the app's light or dark theme. It then reads a Type extra from the intent
 * to choose the navigation start destination. SignIn opens signInFragment with no arguments, while
 * Welcome or Demo opens welcomeFragment with the type passed as an argument. Finally it obtains
 * the shared CloudViewModel, observes its busy state, and pads the content frame for window
 * insets.
 */
package com.melsavo.renvovo.cloud;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import click.SecretClickListener;

import app.cloud.account.CloudViewModel;

import com.melsavo.renvovo.AppTheme;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.core.content.ContextCompat;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import K8.PaddingListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.HashMap;

import stateobserver.ActivityStateObserver;

import app.theme2.ThemeHelper;


public class RenvoVoCloudFragmentActivity extends AppCompatActivity {

    /**
     * A parcel stores only the constant's name; reading it back is left to TypeCreator.
     */
    public enum Type implements Parcelable {
        Demo,
        Welcome,
        SignIn;

        public static final Parcelable.Creator<Type> CREATOR = new TypeCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name());
        }
    }

    public CloudViewModel viewModel;
    public FrameLayout contentFrame;
    public SmoothProgressBar progressBar;
    public Type type;
    public int toolbarColor;
    public int progressColor;
    /**
     * Overwritten in onCreate: false for the Dark and PureDark themes, true for every other theme.
     */
    public boolean isLightTheme = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        ActivityTheme mainResourcesThemeName = ActivityTheme.Main;
        int themeStyleResourceId = ThemeHelper.getThemeStyle(mainResourcesThemeName);
        // The theme is set before super.onCreate and setContentView, so the window and all
        // inflated views use it.
        setTheme(themeStyleResourceId);

        super.onCreate(savedInstanceState);

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();

        // One TypedValue is reused for both lookups, so each data value is copied out straight
        // after its own resolve.
        theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        toolbarColor = typedValue.data;
        theme.resolveAttribute(2130968876, typedValue, true);
        progressColor = typedValue.data;

        isLightTheme = RenvoVoOptions.INSTANCE.getTheme() == AppTheme.Dark || RenvoVoOptions.INSTANCE.getTheme() == AppTheme.PureDark ? false : true;
        if (isLightTheme) {
            int statusColor = ContextCompat.getColor(this, android.R.color.transparent);
            int navigationColor = ContextCompat.getColor(this, android.R.color.transparent);
            // Both bars are transparent. The light style is used when the app theme is light, and
            // the dark style otherwise.
            EdgeToEdge.enable(
                    this,
                    SystemBarStyle.light(statusColor, navigationColor));
        } else {
            EdgeToEdge.enable(this, SystemBarStyle.dark(ContextCompat.getColor(this, android.R.color.transparent)));
        }

        AppUtils.setupWindow(this);

        Intent intent = getIntent();
        // Null when the intent has no such extra, and the check below then falls back to Welcome.
        Parcelable parcelableExtra = intent.getParcelableExtra(INTENT_EXTRA_TYPE);
        type = (Type) parcelableExtra;
        // Fall back to the welcome screen when no known type was passed.
        Type[] values = Type.values();
        boolean valid = false;
        // The loop variable shadows the type field, and the comparison is against the raw extra.
        for (Type type : values) {
            if (type == parcelableExtra) {
                valid = true;
                break;
            }
        }
        if (!valid) {
            type = Type.Welcome;
        }

        setContentView(2131558745);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(toolbarColor);

        // The toolbar must be installed as the action bar before setTitle, so that the title
        // appears in it.
        setSupportActionBar(toolbar);

        setTitle(2131952821);

        contentFrame = findViewById(R.id.contentFrame);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setSmoothProgressDrawableColor(progressColor);

        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new SecretClickListener(24, this));

        // The nav host is looked up in the inflated layout, so setContentView has to run first.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        NavController navController = navHostFragment.getNavController();
        if (navController == null) {
            throw new IllegalStateException("NavController is not available before onCreate()");
        }

        NavGraph navGraph = navController.getNavInflater().inflate(2131755008);

        if (type == Type.SignIn) {
            navGraph.setStartDestination(R.id.signInFragment);
            navController.setGraph(navGraph, null);
        } else {
            // After the fallback above, type here can only be Welcome or Demo.
            AppUtils.requireTrue(type == Type.Welcome || type == Type.Demo);
            navGraph.setStartDestination(R.id.welcomeFragment);
            HashMap<String, Object> arguments = new HashMap<>();
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            arguments.put("type", type);
            HashMap<String, Object> argumentsCopy = new HashMap<>();
            argumentsCopy.putAll(arguments);
            Bundle bundle = new Bundle();
            // Type implements Parcelable, so the else branch runs and the value is stored with
            // putParcelable under "type".
            if (argumentsCopy.containsKey("type")) {
                Type typeArgument = (Type) argumentsCopy.get("type");
                if (!Parcelable.class.isAssignableFrom(Type.class) && typeArgument != null) {
                    if (!Serializable.class.isAssignableFrom(Type.class)) {
                        throw new UnsupportedOperationException(Type.class.getName()
                                .concat(" must implement Parcelable or Serializable or must be an Enum."));
                    }
                    bundle.putSerializable("type", (Serializable) Serializable.class.cast(typeArgument));
                } else {
                    bundle.putParcelable("type", (Parcelable) Parcelable.class.cast(typeArgument));
                }
            }
            // The welcome start destination receives this bundle as its arguments, so it can tell
            // Demo apart from Welcome.
            navController.setGraph(navGraph, bundle);
        }

        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        ViewModelProvider provider = new ViewModelProvider(store, factory);
        Class modelClass = CloudViewModel.class;
        String qualifiedName = modelClass.getCanonicalName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This is the same key and store that the cloud fragments use with requireActivity(), so
        // they all share this instance.
        viewModel = (CloudViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);

        // Observers already registered for this activity are removed before the new one is added,
        // so the busy state is never handled twice.
        viewModel.busyLiveData.removeObservers(this);
        viewModel.busyLiveData.observe(this, new ActivityStateObserver(11, this));

        // The padding set in the layout is kept as the base that the insets listener works from.
        Rect contentFrameOldPadding = new Rect(
                contentFrame.getPaddingLeft(),
                contentFrame.getPaddingTop(),
                contentFrame.getPaddingRight(),
                contentFrame.getPaddingBottom());

        ViewCompat.setOnApplyWindowInsetsListener(contentFrame, new PaddingListener(11, contentFrameOldPadding));
    }

    @Override
    public final void finish() {
        super.finish();
        // Passing 0 for both animations turns off the closing transition when the activity
        // finishes.
        overridePendingTransition(0, 0);
    }

    private static final String INTENT_EXTRA_TYPE = "INTENT_EXTRA_TYPE";
    public static final int DEFAULT_VALUE = 0;

}
