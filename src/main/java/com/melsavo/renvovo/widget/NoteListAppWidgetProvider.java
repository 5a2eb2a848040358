package com.melsavo.renvovo.widget;

import mapping.MapFunction;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Parcelable;

import androidx.lifecycle.F_2;
import androidx.lifecycle.U_2;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoUtils;
import com.melsavo.renvovo.Preferences;

import datastore.BackgroundExecutor;
import datastore.ArchiveHelper;
import datastore.WidgetDeleteTask;

import j$.util.concurrent.ConcurrentHashMap;

import shop.PaywallLauncher;
import shop.TimeSpan;
import shop.ShopType;

import billing.ShopUtils;

import widgetsupport.MergeObserver;
import widgetsupport.ObserveOnMainThread;
import widgetsupport.WidgetActionCallback;
import widgetsupport.WidgetUpdateCallback;

import z2.z_2;

/**
 * Provider for the note-list widget. Besides the standard updates, it handles the control, add,
 * sort, shop and free-trial actions sent from the widget.
 */
public class NoteListAppWidgetProvider extends AppWidgetProvider
{
    /**
     * Keys are boxed widget ids. An entry is dropped when its widget is deleted.
     */
    public static final ConcurrentHashMap activeWidgets = new ConcurrentHashMap<>();

    @Override
    public final void onUpdate(Context context,
                         AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        for (int appWidgetId : appWidgetIds)
        {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds)
    {
        for (int appWidgetId : appWidgetIds)
        {
            BackgroundExecutor.executor.execute(new WidgetDeleteTask(appWidgetId, 2));

            activeWidgets.remove(Integer.valueOf(appWidgetId));
        }

        super.onDeleted(context, appWidgetIds);
    }


    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
    {
        final z_2 liveData = ArchiveHelper.loadNoteListConfig(appWidgetId);

        final F_2 liveData1 = U_2.n(liveData, new MapFunction(16));
        final F_2 liveData2 = U_2.n(liveData, new MapFunction(17));

        // Both mapped streams come from the same config source. Each MergeObserver also gets the
        // other stream, and 0 and 1 tell the two apart.
        F_2 mediatorLiveData = new F_2(0);

        mediatorLiveData.m(
                liveData1,
                new MergeObserver(mediatorLiveData, liveData1, liveData, liveData2, 0));
        mediatorLiveData.m(
                liveData2,
                new MergeObserver(mediatorLiveData, liveData2, liveData, liveData1, 1));

        RenvoVoUtils.observeWithCallback(
                mediatorLiveData,
                ObserveOnMainThread.INSTANCE,
                new WidgetUpdateCallback(context, appWidgetManager, appWidgetId, 2));
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        if (action.equals("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.CONTROL_ACTION"))
        {
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            z_2 liveData = ArchiveHelper.loadNoteListConfig(appWidgetId);

            WidgetActionCallback callback =
                    new WidgetActionCallback(appWidgetId, 3, context);

            // The config loads asynchronously. The callback (3 for control, 4 for sort) runs on
            // the main thread once it arrives.
            RenvoVoUtils.observeWithCallback(liveData, ObserveOnMainThread.INSTANCE, callback);
        }
        else if (action.equals("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.ADD_ACTION"))
        {
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            final String actionLabelUid = intent.getStringExtra("INTENT_EXTRA_LABEL");
            Intent quickAddIntent = new Intent(context, QuickAddLauncherFragmentActivity.class);
            quickAddIntent.putExtra("INTENT_EXTRA_LABEL", actionLabelUid);
            quickAddIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            quickAddIntent.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) AppWidgetIdType.NoteList);
            // A receiver has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            quickAddIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(quickAddIntent);
        }
        else if (action.equals("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.SORT_ACTION"))
        {
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            z_2 liveData = ArchiveHelper.loadNoteListConfig(appWidgetId);

            WidgetActionCallback callback =
                    new WidgetActionCallback(appWidgetId, 4, context);

            RenvoVoUtils.observeWithCallback(liveData, ObserveOnMainThread.INSTANCE, callback);
        }
        else if (action.equals("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.SHOP_ACTION"))
        {
            Intent shopIntent = new Intent(context, TaskAffinityShopOrPaywallLauncherFragmentActivity.class);
            shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            ShopType shop = ShopType.NoteListLite;
            shopIntent.putExtra("INTENT_EXTRA_SHOP", (Parcelable) shop);

            context.startActivity(shopIntent);
        }
        else if (action.equals("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.FREE_TRIAL_ACTION"))
        {
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            Preferences preferences = Preferences.INSTANCE;
            ShopType productToDisplay = PaywallLauncher.getCheapestProductNotPurchased(preferences.getShopState(), ShopType.NoteListLite);
            long timestampToStart = System.currentTimeMillis();
            // The trial lasts 604800000 ms = 7 × 24 × 60 × 60 × 1000, which is 7 days from now.
            TimeSpan trialTimespanToStart = new TimeSpan(timestampToStart, 604800000L);
            // The trial is saved, announced and the widget refreshed only when startFreeTrial
            // returns true. On false, nothing else happens here.
            if (preferences.startFreeTrial(
                    productToDisplay,
                    trialTimespanToStart,
                    false))
            {
                preferences.saveFreeTrial();

                String sku = productToDisplay.product_id;
                String price = PaywallLauncher.formatPrice(productToDisplay);
                String message = context.getString(R.string.free_trial_started_use_of_done_price_month, price);
                RenvoVoUtils.showMessage(message);

                ShopUtils.notifyWidget(appWidgetId);
                ShopUtils.refresh();
            }
        }
        else if (action.equals("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.PAYWALL_AS_FREE_TRIAL"))
        {
            // This opens the same shop screen with the same extra as SHOP_ACTION.
            Intent shopIntent = new Intent(context, TaskAffinityShopOrPaywallLauncherFragmentActivity.class);
            shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            ShopType shop = ShopType.NoteListLite;
            shopIntent.putExtra("INTENT_EXTRA_SHOP", (Parcelable) shop);

            context.startActivity(shopIntent);
        }
        else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE_OPTIONS))
        {
            // Every instance of this provider is redrawn, not only the widget named in the intent.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName name = new ComponentName(context, getClass().getName());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(name);
            onUpdate(context, appWidgetManager, appWidgetIds);
        }

        // This runs for every action, including the custom ones above, which the base class does
        // not dispatch. A BadParcelableException while it unparcels extras is dropped.
        try
        {
            super.onReceive(context, intent);
        }
        catch (BadParcelableException e)
        {
            // A malformed parcelable in the broadcast is ignored.
        }
    }
}
