/*
 * Shows the screen that follows a finished sign-up and marks the activity result as successful as
 * soon as the fragment is created. onCreateView inflates the layout, stores its views in public
 * fields, gives the title and message the regular typeface and attaches the done button's
 * listener. onViewCreated then captures the scroll and content paddings from those fields and
 * installs a window-insets listener on the root view, so it depends on onCreateView having set
 * them.
 */
package com.melsavo.renvovo.cloud;

import insets.PaddingInsetsListener;

import click.SecretClickListener;

import androidx.core.view.ViewCompat;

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

import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

public class RenvoVoCloudSignUpDoneFragment extends Fragment {

    public ScrollView scrollView;
    public TextView titleText;
    public TextView messageText;
    public Button doneButton;
    public LinearLayout contentLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result is set on creation, before the done button is pressed, so the activity
        // reports RESULT_OK however it closes afterwards unless setResult is called again.
        // Recreation sets it again.
        requireActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the inflated root is returned, and the fragment manager adds it
        // to the container itself.
        View view = inflater.inflate(2131558749, container, false);

        scrollView = view.findViewById(R.id.scrollView);
        titleText = view.findViewById(R.id.titleText);
        messageText = view.findViewById(R.id.messageText);
        doneButton = view.findViewById(R.id.doneButton);
        contentLayout = view.findViewById(R.id.contentLayout);

        AppUtils.applyTypefaceRecursive(titleText, Fonts.Regular);
        AppUtils.applyTypefaceRecursive(messageText, Fonts.Regular);

        // The listener gets this fragment, so its handler can reach the fragment and its fields.
        doneButton.setOnClickListener(new SecretClickListener(27, this));

        return view;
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
            25);

        // The root view keeps one insets listener, so this replaces any set before.
        ViewCompat.setOnApplyWindowInsetsListener(view, closure);
    }
}
