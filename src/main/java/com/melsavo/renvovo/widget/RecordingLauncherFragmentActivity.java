/*
 * Starts RecordingLauncherFragment for the widget's recording button. The intent extras set by
 * recordingLauncherIntent (label, date, id and type) become the fragment's arguments.
 */
package com.melsavo.renvovo.widget;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.RecordingLauncherFragment;

public class RecordingLauncherFragmentActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        RecordingLauncherFragment fragment = (RecordingLauncherFragment) fragmentManager
                .findFragmentByTag("RECORDING_LAUNCHER_FRAGMENT");

        if (fragment == null)
        {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            fragment = new RecordingLauncherFragment();
            if (bundle == null)
            {
                fragment.setArguments(new Bundle());
            }
            else
            {
                fragment.setArguments(bundle);
            }
            // The fragment is added without a container, under the tag checked above, so
            // recreation finds it and does not add a second one. An intent without extras gives
            // the fragment an empty bundle.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, "RECORDING_LAUNCHER_FRAGMENT");
            transaction.commit();
        }
    }
}
