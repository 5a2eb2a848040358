package com.melsavo.renvovo.founder_message;

import D1.G_2;

import android.os.Bundle;
import android.view.View;

import clicks.ClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.melsavo.renvovo.R;

import d.m_2;

import insets.InsetsListener;

import j.k;

/**
 * Shows a Lottie animation whose calls below are tied to onResume, onPause and onDestroy.
 */
public class FounderMessageFragmentActivity extends k
{
    public static final int DEFAULT_VALUE = 0;

    public LottieAnimationView animationView;

    /**
     * Overridden so the exit transition below runs whenever this activity finishes.
     */
    @Override
    public final void finish()
    {
        super.finish();

        // DEFAULT_VALUE, 0, as the enter animation means no animation for the screen shown next;
        // only this screen's exit is animated.
        overridePendingTransition(DEFAULT_VALUE, 2130772007);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2131558514);
        m_2.c(this, null, 3);
        View rootView = findViewById(android.R.id.content);
        G_2.l(rootView, new InsetsListener(14, this));

        animationView = findViewById(R.id.animationView);

        View arrowBackButton = findViewById(R.id.left);
        arrowBackButton.setOnClickListener(new ClickListener(6, this));
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        animationView.c();
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        animationView.f();
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        animationView.g();
    }

}
