package com.melsavo.renvovo.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notes.WorkHelper;

/**
 * The success callback of AppWidgetPickerFragmentActivity.pinAppWidget: the launcher sends it once
 * the widget is placed, and the placed widgets are redrawn.
 */
public class PinAppWidgetReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        WorkHelper.refresh();
    }
}
