package com.melsavo.renvovo.widget;

import android.os.Bundle;

import b2.T_2;
import b2.a_2;

import j.k;

import x9.DrawingLauncherFragment;

/**
 * Hosts DrawingLauncherFragment, passing the launching intent's extras as its arguments.
 */
public class DrawingLauncherFragmentActivity extends k {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        T_2 fm = this.F();
        DrawingLauncherFragment drawingLauncherFragment =
                (DrawingLauncherFragment)fm.C("DRAWING_LAUNCHER_FRAGMENT");
        // Looked up by tag so a recreated activity keeps the restored fragment instead of adding a
        // second one.
        if (drawingLauncherFragment == null) {
            Bundle args = this.getIntent().getExtras();

            drawingLauncherFragment = new DrawingLauncherFragment();
            // With no extras, the fragment still gets an empty Bundle.
            if (args == null) {
                args = new Bundle();
                drawingLauncherFragment.D1(args);
            } else {
                drawingLauncherFragment.D1(args);
            }

            a_2 transaction = new a_2(fm);
            transaction.g(
                    0,
                    1,
                    drawingLauncherFragment,
                    "DRAWING_LAUNCHER_FRAGMENT");
            transaction.e(false);
        }
    }
}
