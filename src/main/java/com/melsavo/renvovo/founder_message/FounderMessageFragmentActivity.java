/*
 * Shows a screen with a Lottie animation and a back button, ties the animation's playback to the
 * activity lifecycle, and slides the screen down when it closes. onCreate must run before the
 * other callbacks, because it is where animationView is set.
 */
package com.melsavo.renvovo.founder_message;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.View;

import clicks.ClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.melsavo.renvovo.R;

import androidx.activity.EdgeToEdge;

import K8.PaddingListener;

import androidx.appcompat.app.AppCompatActivity;

public class FounderMessageFragmentActivity extends AppCompatActivity
{
    /**
     * Passed as the enter animation in finish. Android's overridePendingTransition treats zero as
     * no animation.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreate and then used without a null check in onPause, onResume and onDestroy.
     */
    public LottieAnimationView animationView;

    @Override
    public final void finish()
    {
        super.finish();

        // Called right after super.finish() so that this exit uses the slide-down animation
        // instead of the default transition.
        overridePendingTransition(DEFAULT_VALUE, R.anim.slide_out_down);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The edge-to-edge setup and the insets listener come after setContentView, so they act on
        // the layout that is already set.
        setContentView(2131558514);
        EdgeToEdge.enable(this);
        View rootView = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new PaddingListener(14, this));

        animationView = findViewById(R.id.animationView);

        View arrowBackButton = findViewById(R.id.left);
        arrowBackButton.setOnClickListener(new ClickListener(6, this));
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // Cancelling here stops the animation from running on after the activity is destroyed.
        animationView.cancelAnimation();
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        animationView.pauseAnimation();
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        animationView.resumeAnimation();
    }

}
