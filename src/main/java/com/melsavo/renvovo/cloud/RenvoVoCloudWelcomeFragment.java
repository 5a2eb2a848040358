/*
 * Shows the cloud welcome screen: a pager of intro pages, a demo panel and, outside Demo mode, a
 * sign-in panel with a hint. onCreate must run first, because it validates the required "type"
 * argument and stores it in type, which the later methods read. onCreateView binds the views whose
 * padding onViewCreated copies. It also picks the sign-in icon from the Cloud purchase state and
 * links the ViewPager with its indicator. When request 52 returns, onDialogResult repeats that
 * choice and navigates onward once Cloud is available. updateSignInVisibility and onDestroyView
 * both cancel and clear pulseAnimator.
 */
package com.melsavo.renvovo.cloud;

import insets.PaddingInsetsListener;

import androidx.core.view.ViewCompat;

import welcome.WelcomePage;

import listeners.PageChangeListener;

import adapters.WelcomePagerAdapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;
import com.rd.PageIndicatorView;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.AppUtils;


import java.io.Serializable;
import java.util.ArrayList;

import app.demo.Feature;
import app.demo.IndicatorClickListener;
import app.demo.ShopHelper;
import app.demo.SelectionHost;

import support.WelcomeCallback;
import support.WelcomeClickListener;

import tasks.PulseRunnable;

/**
 * Welcome screen for the cloud feature. It reads a required "type" argument and shows the sign-in
 * panel unless the type is Demo. It implements SelectionHost so purchase results come back
 * through onDialogResult.
 */
public class RenvoVoCloudWelcomeFragment extends Fragment implements SelectionHost
{
    // =========================================================================================
    // INSTANCE FIELDS
    // =========================================================================================

    public final WelcomePage[] pages = new WelcomePage[]
    {
            new WelcomePage(2131231388, 2131951824, 2131951818, false),
            new WelcomePage(2131231134, 2131951825, 2131951819, false),
            new WelcomePage(2131231415, 2131951826, 2131951820, false),
            new WelcomePage(2131231037, 2131951827, 2131951821, false),
            new WelcomePage(2131231241, 2131951828, 2131951822, false),
            new WelcomePage(2131231130, 2131951829, 2131951823, false)
    };

    /**
     * These view fields are assigned in onCreateView and stay null until then. onViewCreated,
     * updateSignInVisibility and onDialogResult dereference them without checks.
     */
    public LinearLayout demoPanel;
    public LinearLayout signInPanel;      // Hidden in demo mode
    public LinearLayout signInHintLayout;
    public TextView hintText;
    public ImageView welcomeImage;
    public Button getStartedButton;
    public MaterialButton cloudSignInButton;
    public RenvoVoCloudFragmentActivity.Type type; // The activity type, read from the arguments
    /**
     * It is cancelled and reset to null in two places. The null check before each cancel lets both
     * run whether or not an animation exists.
     */
    public ObjectAnimator pulseAnimator;

    /**
     * Field initializers run during construction, before the fragment reaches CREATED, which
     * registerForActivityResult requires. The two launchers differ only in the index given to
     * WelcomeCallback, 0 here and 1 below.
     */
    public final ActivityResultLauncher signInLauncher = (ActivityResultLauncher) registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new WelcomeCallback(this, 0));

    public final ActivityResultLauncher backupLauncher = (ActivityResultLauncher) registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new WelcomeCallback(this, 1));

    // =========================================================================================
    // LIFECYCLE METHODS
    // =========================================================================================

    // Initializes the fragment and retrieves the fragment type from the arguments
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Precondition: the fragment needs an arguments Bundle with a non-null "type" entry. A
        // missing key or a null value throws IllegalArgumentException instead of falling back to a
        // default.
        final Bundle bundle = getArguments();
        final WelcomeFragmentArgs args = new WelcomeFragmentArgs();
        bundle.setClassLoader(WelcomeFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("type"))
        {
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }
        // This looks only at the Type class, not at the argument, so it gives the same answer on
        // every call. Java enums implement Serializable, so an enum Type always passes.
        if (!Parcelable.class.isAssignableFrom(RenvoVoCloudFragmentActivity.Type.class)
                && !Serializable.class.isAssignableFrom(RenvoVoCloudFragmentActivity.Type.class))
        {
            throw new UnsupportedOperationException(RenvoVoCloudFragmentActivity.Type.class.getName()
                    .concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        final RenvoVoCloudFragmentActivity.Type argType = (RenvoVoCloudFragmentActivity.Type) bundle.get("type");
        if (argType == null)
        {
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("type", argType);
        type = args.getType();
    }


    // Inflates the fragment layout, sets up UI components, and configures view pager indicators
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(2131558751, container, false);

        requireActivity().setTitle(2131952821);

        demoPanel = view.findViewById(R.id.demo_panel);
        signInPanel = view.findViewById(R.id.sign_in_panel);
        signInHintLayout = view.findViewById(R.id.cloud_sign_in_hint_layout);
        hintText = view.findViewById(R.id.hint_text);
        welcomeImage = view.findViewById(R.id.welcome_image);
        getStartedButton = view.findViewById(R.id.get_started_demo_button);
        cloudSignInButton = view.findViewById(R.id.cloud_sign_in_button);

        // Only Demo hides the sign-in panel. Every other type sets it visible explicitly, so the
        // result never depends on the layout's default.
        if (type == RenvoVoCloudFragmentActivity.Type.Demo)
        {
            signInPanel.setVisibility(View.GONE);
        }
        else
        {
            signInPanel.setVisibility(View.VISIBLE);
        }


        // Both buttons use WelcomeClickListener, and only the index tells them apart: 1 for
        // get-started, 0 for sign-in.
        getStartedButton.setOnClickListener(new WelcomeClickListener(this, 1));
        cloudSignInButton.setOnClickListener(new WelcomeClickListener(this, 0));


        AppUtils.applyTypefaceRecursive(hintText, Fonts.Regular);

        // The sign-in button gets an icon only while Cloud is not purchased. onDialogResult repeats this
        // choice after a purchase flow.
        if (ShopHelper.isCategoryAvailable(Feature.Cloud))
        {
            cloudSignInButton.setIcon(null);
        }
        else
        {
            final Context context = requireContext();
            cloudSignInButton.setIcon(AppCompatResources.getDrawable(
                    context,
                    2131230889));
        }
        
        // This runs after the icon is set, so the hint follows the same purchase state. It also
        // reads type, which onCreate has already set.
        updateSignInVisibility();

        final PageIndicatorView pageIndicatorView = view.findViewById(R.id.pageIndicatorView);
        pageIndicatorView.setCount(pages.length);


        final ViewPager viewPager = view.findViewById(R.id.viewPager);
        final WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(4, this);
        // A limit of pages.length - 1, here 5, keeps up to five pages on each side of the current
        // one. With six pages, none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(pagerAdapter);
        // The pager and indicator are linked both ways. The pager's listener holds the indicator,
        // and the indicator's click listener holds the pager.
        viewPager.addOnPageChangeListener(new PageChangeListener(7, pageIndicatorView));
        pageIndicatorView.setClickListener(new IndicatorClickListener(viewPager, 2));

        return view;
    }

    /**
     * The hint is hidden, and any pulse stopped, when Cloud is available or in Demo mode.
     * Otherwise the hint is shown and a new PulseRunnable is posted to welcomeImage's queue on
     * every call.
     */
    public final void updateSignInVisibility()
    {
        if (ShopHelper.isCategoryAvailable(Feature.Cloud) || type == RenvoVoCloudFragmentActivity.Type.Demo)
        {
            signInHintLayout.setVisibility(View.GONE);
            
            if (pulseAnimator != null)
            {
                pulseAnimator.cancel();
                pulseAnimator = null;
            }
        }
        else
        {
            signInHintLayout.setVisibility(View.VISIBLE);

            welcomeImage.post(new PulseRunnable(24, this));
        }

    }


    // Cancels any running animation when the view is destroyed
    @Override
    public final void onDestroyView()
    {
        // Cancelling here keeps the animator from running after the view is torn down. Clearing
        // the field leaves nothing stale for updateSignInVisibility to cancel later.
        if (pulseAnimator != null)
        {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        super.onDestroyView();
    }


    /**
     * This runs after onCreateView, so both panels are bound. Their padding is copied before any
     * insets are dispatched and handed to the listener.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        final Rect demoCachedPadding = new Rect(
                demoPanel.getPaddingLeft(),
                demoPanel.getPaddingTop(),
                demoPanel.getPaddingRight(),
                demoPanel.getPaddingBottom()
        );

        final Rect signInCachedPadding = new Rect(
                signInPanel.getPaddingLeft(),
                signInPanel.getPaddingTop(),
                signInPanel.getPaddingRight(),
                signInPanel.getPaddingBottom()
        );
        ViewCompat.setOnApplyWindowInsetsListener(
                view,
                new PaddingInsetsListener(
                        this,
                        demoCachedPadding,
                        signInCachedPadding,
                        27
                )
        );
    }

    /**
     * Only request code 52 is handled; other codes are ignored. The icon and hint refresh before
     * the navigation check, so the screen updates even when no navigation happens.
     */
    @Override
    public final void onDialogResult(int requestCode, Object data, ArrayList dataList)
    {
        if (requestCode == 52)
        {
            if (ShopHelper.isCategoryAvailable(Feature.Cloud))
            {
                cloudSignInButton.setIcon(null);
            }
            else
            {
                final Context context = requireContext();
                cloudSignInButton.setIcon(AppCompatResources.getDrawable(
                        context,
                        2131230889));
            }

            updateSignInVisibility();
            
            if (ShopHelper.isCategoryAvailable(Feature.Cloud))
            {
                Navigation.findNavController(getView()).navigate(R.id.navigation_renvovo_cloud, null);
            }
        }
    }
}
