package com.melsavo.renvovo.widget;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.ImageCaptureFragment;

/**
 * Hosts the camera capture that the quick-add widget's photo button starts, added without a
 * container view.
 */
public class TakePhotoLauncherFragmentActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        ImageCaptureFragment fragment = (ImageCaptureFragment) fragmentManager
                .findFragmentByTag("TAKE_PHOTO_LAUNCHER_FRAGMENT");

        // The tag lookup keeps recreation from adding a duplicate. The launch extras become the
        // arguments, or an empty bundle when there are none.
        if (fragment == null)
        {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            fragment = new ImageCaptureFragment();
            fragment.setArguments(bundle == null ? new Bundle() : bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, "TAKE_PHOTO_LAUNCHER_FRAGMENT");
            transaction.commit();
        }
    }
}
