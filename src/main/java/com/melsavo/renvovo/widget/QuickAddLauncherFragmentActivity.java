/*
 * Hosts QuickAddDialogFragment for the widget's quick-add button, passing the launching intent's
 * extras, such as the label, to it as arguments.
 */
package com.melsavo.renvovo.widget;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import widgetkit.QuickAddDialogFragment;

public class QuickAddLauncherFragmentActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        QuickAddDialogFragment fragment = (QuickAddDialogFragment) fragmentManager
                .findFragmentByTag("QUICK_ADD_DIALOG_FRAGMENT");

        // A dialog is created only when none is found under its tag, so after a rotation the
        // restored dialog is kept rather than shown twice. An intent without extras still gives it
        // a non-null, empty argument bundle.
        if (fragment == null)
        {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            fragment = new QuickAddDialogFragment();
            if (bundle == null)
            {
                fragment.setArguments(new Bundle());
            }
            else
            {
                fragment.setArguments(bundle);
            }
            fragment.show(fragmentManager, "QUICK_ADD_DIALOG_FRAGMENT");
        }
    }
}
