/*
 * Shows a picker of six widget types and can ask the launcher to pin a chosen widget provider.
 * onCreate applies the theme before super.onCreate, reads windowLightStatusBar to choose light or
 * dark transparent system bars for edge-to-edge drawing, and inflates the layout. It then wires
 * each label to a PickerClickListener and records the starting paddings of the content layout and
 * the scroll view for PickerInsetsListener. finish closes the activity without an exit animation.
 */
package com.melsavo.renvovo.widget;

import androidx.core.view.ViewCompat;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

import app.calendar.SystemServices;



import androidx.core.content.ContextCompat;

import app.theme2.ThemeHelper;

import app.dialog.PickerClickListener;
import widgets.PickerInsetsListener;

public class AppWidgetPickerFragmentActivity extends AppCompatActivity
{
    public static final int NO_FLAGS = 0;

    public LinearLayout contentLayout;
    public ScrollView scrollView;
    /**
     * This stays false below API 23, because the attribute read in onCreate is skipped there.
     */
    public boolean lightStatusBar = false;

    public final void pinAppWidget(Class widgetClass)
    {
        // isRequestPinAppWidgetSupported and requestPinAppWidget exist only from API 26, so this
        // does nothing on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            AppWidgetManager appWidgetManager = (AppWidgetManager) SystemServices.getAppWidgetService(this);
            ComponentName myProvider = new ComponentName(this, widgetClass);

            // When the launcher cannot pin widgets, the method returns without doing anything
            // else.
            if (appWidgetManager.isRequestPinAppWidgetSupported())
            {
                Intent pinIntent = new Intent(this, PinAppWidgetReceiver.class);
                // With request code 0, every call maps to the same PendingIntent for
                // PinAppWidgetReceiver, and FLAG_UPDATE_CURRENT updates it in place.
                int flags = AppUtils.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        this,
                        0,
                        pinIntent,
                        flags);

                // The launcher sends pendingIntent as the success callback once the user has
                // pinned the widget. No extra options bundle is passed.
                appWidgetManager.requestPinAppWidget(myProvider, null, pendingIntent);
            }
        }
    }

    @Override
    public final void finish()
    {
        super.finish();

        // Passing zero for both animations removes the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        {
            // The theme must be set before super.onCreate so that the views inflated later pick it
            // up.
            ActivityTheme theme = ActivityTheme.Main;
            int dialogTheme = ThemeHelper.getThemeId(theme, this);
            setTheme(dialogTheme);
        }

        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int[] attrs = new int[]{android.R.attr.windowLightStatusBar};
            TypedArray a = getTheme().obtainStyledAttributes(attrs);
            try
            {
                this.lightStatusBar = a.getBoolean(0, false);
            }
            finally
            {
                // TypedArray objects are pooled, so recycle runs in finally even if the read
                // throws.
                a.recycle();
            }
        }

        // A light status bar means dark icons, so the light bar style is chosen. Both scrim
        // colours are transparent in either case.
        if (lightStatusBar)
        {
            EdgeToEdge.enable(
                    this,
                    SystemBarStyle.light(
                            ContextCompat.getColor(this, android.R.color.transparent),
                            ContextCompat.getColor(this, android.R.color.transparent)));
        }
        else
        {
            EdgeToEdge.enable(
                    this,
                    SystemBarStyle.dark(ContextCompat.getColor(this, android.R.color.transparent)));
        }

        setContentView(R.layout.activity_app_widget_picker);

        contentLayout = (LinearLayout)findViewById(R.id.appWidgetPicker_contentLayout);
        scrollView = (ScrollView)findViewById(R.id.appWidgetPicker_scrollView);

        // Each label is told apart only by the index 0 to 5 passed to its listener, so reordering
        // these lines changes which index a label sends.
        findViewById(R.id.notListWidgetLabel).setOnClickListener(new PickerClickListener(this, 0));
        findViewById(R.id.cellWidgetLabel).setOnClickListener(new PickerClickListener(this, 1));
        findViewById(R.id.listWidgetLabel).setOnClickListener(new PickerClickListener(this, 2));
        findViewById(R.id.calendarWidgetLabel).setOnClickListener(new PickerClickListener(this, 3));
        findViewById(R.id.calendarListWidgetLabel).setOnClickListener(new PickerClickListener(this, 4));
        findViewById(R.id.cellListWidgetLabel).setOnClickListener(new PickerClickListener(this, 5));

        // The Rect is used only to hold the four padding values (left, top, right, bottom). They
        // are captured once here, before any insets are dispatched.
        Rect contentLayoutRect = new Rect(
                contentLayout.getPaddingLeft(),
                contentLayout.getPaddingTop(),
                contentLayout.getPaddingRight(),
                contentLayout.getPaddingBottom());

        Rect scrollViewRect = new Rect(
                scrollView.getPaddingLeft(),
                scrollView.getPaddingTop(),
                scrollView.getPaddingRight(),
                scrollView.getPaddingBottom());

        View contentView = findViewById(android.R.id.content);
        PickerInsetsListener onApplyWindowInsetsListener = new PickerInsetsListener(this, contentLayoutRect, scrollViewRect);
        // The listener is attached to the window's content root, so it receives insets for the
        // whole layout.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, onApplyWindowInsetsListener);
    }
}
