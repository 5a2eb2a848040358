/*
 * Shows a closing screen once a password reset is done. onCreateView inflates the layout, stores
 * its scroll, text, button and content views in public fields, gives both texts the regular
 * typeface and puts a click listener on the done button. onViewCreated then reads the scroll and
 * content paddings from those fields and installs a window-insets listener on the root view, so it
 * relies on onCreateView having run first.
 */
package com.melsavo.renvovo.cloud;

import insets.PaddingInsetsListener;

import click.SecretClickListener;

import androidx.core.view.ViewCompat;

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

public class RenvoVoCloudResetPasswordDoneFragment extends Fragment {

    public ScrollView scrollView;
    public TextView titleText;
    public TextView messageText;
    public Button doneButton;
    public LinearLayout contentLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the layout's own root is returned rather than the container, and
        // the fragment manager adds it to the container itself.
        View view = inflater.inflate(2131558746, container, false);

        scrollView = view.findViewById(R.id.scrollView);
        titleText = view.findViewById(R.id.titleText);
        messageText = view.findViewById(R.id.messageText);
        doneButton = view.findViewById(R.id.doneButton);
        contentLayout = view.findViewById(R.id.contentLayout);

        AppUtils.applyTypefaceRecursive(titleText, Fonts.Regular);
        AppUtils.applyTypefaceRecursive(messageText, Fonts.Regular);

        // The listener gets this fragment, so its handler can reach the fields set above.
        doneButton.setOnClickListener(new SecretClickListener(25, this));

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
            22);

        // A view holds one such listener at a time, so this replaces any set before on the root
        // view.
        ViewCompat.setOnApplyWindowInsetsListener(view, closure);
    }
}
