package com.melsavo.renvovo.cloud;

import A7.s_2;

import D1.G_2;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import b2.u_2;

import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

/**
 * Shown after sign-up. It reports success to the host activity as soon as the fragment is created.
 */
public class RenvoVoCloudSignUpDoneFragment extends u_2 {

    public ScrollView scrollView;
    public TextView titleText;
    public TextView messageText;
    public Button doneButton;
    public LinearLayout contentLayout;

    @Override
    public final void f1(Bundle savedInstanceState) {
        super.f1(savedInstanceState);

        // Set in f1 rather than on the done click, so RESULT_OK is already in place however the
        // activity is finished later.
        L0().setResult(Activity.RESULT_OK);
    }

    @Override
    public final View g1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558749, container, false);

        scrollView = view.findViewById(R.id.scrollView);
        titleText = view.findViewById(R.id.titleText);
        messageText = view.findViewById(R.id.messageText);
        doneButton = view.findViewById(R.id.doneButton);
        contentLayout = view.findViewById(R.id.contentLayout);

        // Only the text views get the regular typeface. The button keeps its own.
        AppUtils.applyTypefaceRecursive(titleText, Fonts.regularTypeface);
        AppUtils.applyTypefaceRecursive(messageText, Fonts.regularTypeface);

        doneButton.setOnClickListener(new B8.c_2(27, this));

        return view;
    }

    /**
     * Paddings are copied into new Rect values, so later padding changes to these views never
     * alter what the closure received.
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
            25);

        G_2.l(view, closure);
    }
}
