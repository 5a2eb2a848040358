/*
 * Hosts a DrawingLauncherFragment with no layout, passing it the launching intent's extras as
 * arguments, or an empty Bundle when there are none.
 */
package com.melsavo.renvovo.widget;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DrawingLauncherFragment;

public class DrawingLauncherFragmentActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = this.getSupportFragmentManager();
        DrawingLauncherFragment drawingLauncherFragment =
                (DrawingLauncherFragment)fm.findFragmentByTag("DRAWING_LAUNCHER_FRAGMENT");
        // After recreation the tag lookup finds the fragment the system restored, so a fragment is
        // added only on the first create.
        if (drawingLauncherFragment == null) {
            Bundle args = this.getIntent().getExtras();

            drawingLauncherFragment = new DrawingLauncherFragment();
            if (args == null) {
                args = new Bundle();
                drawingLauncherFragment.setArguments(args);
            } else {
                drawingLauncherFragment.setArguments(args);
            }

            FragmentTransaction transaction = fm.beginTransaction();
            // Container id 0 adds the fragment without attaching it to any view.
            transaction.add(
                    0,
                    drawingLauncherFragment,
                    "DRAWING_LAUNCHER_FRAGMENT");
            transaction.commit();
        }
    }
}
