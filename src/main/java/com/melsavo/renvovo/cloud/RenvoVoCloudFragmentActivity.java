package com.melsavo.renvovo.cloud;

import D1.G_2;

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
import androidx.lifecycle.d0_2;
import androidx.lifecycle.h0_2;
import androidx.navigation.fragment.NavHostFragment;

import click.SecretClickListener;

import cloudui.CloudViewModel;

import com.melsavo.renvovo.AppTheme;
import com.melsavo.renvovo.Preferences;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ThemeResources;
import com.melsavo.renvovo.AppUtils;

import d.I_2;
import d.J_2;
import d.m_2;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import handler.InsetsListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.HashMap;

import la.u_2;

import m2.A_2;
import m2.B_2;
import m2.y_2;

import q0.d_2;

import r1.e_2;

import stateobserver.ActivityStateObserver;

import ui.ColorMath;

import w7.n_2;

public class RenvoVoCloudFragmentActivity extends AppCompatActivity {

    /**
     * Parcels as its constant name, so renaming a constant changes what is written.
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
    public boolean isLightTheme = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        ThemeResources mainResourcesThemeName = ThemeResources.Main;
        int themeStyleResourceId = ColorMath.getThemeResId(mainResourcesThemeName);
        // The theme is set before super.onCreate and before any view is inflated, so they pick it
        // up.
        setTheme(themeStyleResourceId);

        super.onCreate(savedInstanceState);

        TypedValue typedValue = new TypedValue();
        // One TypedValue is reused; each color is copied out before the next resolve.
        Resources.Theme theme = getTheme();

        theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        toolbarColor = typedValue.data;
        theme.resolveAttribute(2130968876, typedValue, true);
        progressColor = typedValue.data;

        // Light unless the app theme is Dark or PureDark.
        isLightTheme = Preferences.INSTANCE.getAppTheme() == AppTheme.Dark || Preferences.INSTANCE.getAppTheme() == AppTheme.PureDark ? false : true;
        if (isLightTheme) {
            int statusColor = e_2.c(this, android.R.color.transparent);
            int navigationColor = e_2.c(this, android.R.color.transparent);
            m_2.a(
                    this,
                    new J_2(statusColor, navigationColor, 1, I_2.z));
        } else {
            m_2.a(this, J_2.a(e_2.c(this, android.R.color.transparent)));
        }

        AppUtils.setupWindow(this);

        Intent intent = getIntent();
        Parcelable parcelableExtra = intent.getParcelableExtra(INTENT_EXTRA_TYPE);
        // A missing extra yields null, which the loop below replaces with Welcome; a parcelable of
        // another class fails this cast first.
        type = (Type) parcelableExtra;
        // Fall back to the welcome screen when no known type was passed.
        Type[] values = Type.values();
        boolean valid = false;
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

        K(toolbar);

        setTitle(2131952821);

        contentFrame = findViewById(R.id.contentFrame);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setSmoothProgressDrawableColor(progressColor);

        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new SecretClickListener(24, this));

        // The host fragment comes from the layout set just above, so this lookup must follow
        // setContentView.
        NavHostFragment navHostFragment = (NavHostFragment) F().B(R.id.navHostFragment);
        A_2 navController = navHostFragment.u0;
        if (navController == null) {
            throw new IllegalStateException("NavController is not available before onCreate()");
        }

        // The start destination is chosen on the graph before the graph is handed to the
        // controller.
        y_2 navGraph = ((B_2) navController.B.getValue()).b(2131755008);

        // SignIn starts with no arguments; Welcome and Demo receive the resolved type under
        // "type".
        if (type == Type.SignIn) {
            navGraph.u(R.id.signInFragment);
            navController.p(navGraph, null);
        } else {
            AppUtils.requireTrue(type == Type.Welcome || type == Type.Demo);
            navGraph.u(R.id.welcomeFragment);
            HashMap<String, Object> arguments = new HashMap<>();
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            arguments.put("type", type);
            HashMap<String, Object> argumentsCopy = new HashMap<>();
            argumentsCopy.putAll(arguments);
            Bundle bundle = new Bundle();
            if (argumentsCopy.containsKey("type")) {
                Type typeArgument = (Type) argumentsCopy.get("type");
                // Type implements Parcelable, so this always stores it with putParcelable.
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
            navController.p(navGraph, bundle);
        }

        h0_2 store = r0();
        d0_2 factory = N();
        n_2 provider = d_2.m(factory, "factory", store, factory, O());
        la.e_2 modelClass = u_2.a(CloudViewModel.class);
        String qualifiedName = modelClass.b();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Any owner using this activity's store and the same default key gets this same instance.
        viewModel = (CloudViewModel) provider.c(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));

        viewModel.busyLiveData.k(this);
        viewModel.busyLiveData.e(this, new ActivityStateObserver(11, this));

        // Captured before the insets listener is installed and passed to it as the base padding.
        Rect contentFrameOldPadding = new Rect(
                contentFrame.getPaddingLeft(),
                contentFrame.getPaddingTop(),
                contentFrame.getPaddingRight(),
                contentFrame.getPaddingBottom());

        G_2.l(contentFrame, new InsetsListener(11, contentFrameOldPadding));
    }

    @Override
    public final void finish() {
        super.finish();
        // Zero animation ids after finish suppress the exit transition.
        overridePendingTransition(0, 0);
    }

    private static final String INTENT_EXTRA_TYPE = "INTENT_EXTRA_TYPE";
    public static final int DEFAULT_VALUE = 0;

}
