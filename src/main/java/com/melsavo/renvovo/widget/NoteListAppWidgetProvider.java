/*
 * Drives note-list home-screen widgets. It redraws them from their stored configuration, cleans up
 * when they are deleted and handles the widget's button broadcasts. updateAppWidget loads the
 * config LiveData for one widget id, derives two switch-mapped streams from it, merges both into a
 * MediatorLiveData and hands the merged value to a WidgetUpdater. onReceive dispatches on custom
 * action strings. Control and sort look the config up and pass it to a WidgetLauncher, add opens
 * QuickAddLauncherFragmentActivity, shop and paywall open the shop activity for NoteListLite, and
 * free trial starts a trial and refreshes. Every broadcast, handled here or not, still reaches the
 * superclass afterwards.
 */
package com.melsavo.renvovo.widget;

import app.dialog.TaskDispatcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Parcelable;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;

import data.BackgroundExecutor;
import app.notes.NoteListConfigRepository;
import app.notes.MaintenanceTask;

import java.util.concurrent.ConcurrentHashMap;

import app.demo.PurchaseProduct;
import app.demo.ShopHelper;

import app.notes.WorkHelper;

import app.dialog.WidgetConfigObserver;
import app.dialog.AppLifecycleOwner;
import app.dialog.WidgetLauncher;
import app.dialog.WidgetUpdater;

import androidx.lifecycle.LiveData;

public class NoteListAppWidgetProvider extends AppWidgetProvider
{
    /**
     * Shared across threads and keyed by boxed widget id. onDeleted removes the entry of each
     * deleted widget.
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
            // The argument 2 matches the one given to WidgetUpdater in updateAppWidget, just as
            // the mini-note provider uses 1 for both.
            BackgroundExecutor.executor.execute(new MaintenanceTask(appWidgetId, 2));

            // The id is boxed to Integer so that it matches the map's keys.
            activeWidgets.remove(Integer.valueOf(appWidgetId));
        }

        super.onDeleted(context, appWidgetIds);
    }


    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
    {
        final LiveData liveData = NoteListConfigRepository.getConfigByWidgetId(appWidgetId);

        // Both switchMaps re-run each time the config LiveData emits, each with its own
        // TaskDispatcher argument, 3 or 4.
        final LiveData liveData1 = Transformations.switchMap(liveData, new TaskDispatcher(3));
        final LiveData liveData2 = Transformations.switchMap(liveData, new TaskDispatcher(4));

        // Both mapped streams come from the same config source. Each WidgetConfigObserver also gets the
        // other stream, and 0 and 1 tell the two apart.
        MediatorLiveData mediatorLiveData = new MediatorLiveData();

        mediatorLiveData.addSource(
                liveData1,
                new WidgetConfigObserver(mediatorLiveData, liveData1, liveData, liveData2, 0));
        mediatorLiveData.addSource(
                liveData2,
                new WidgetConfigObserver(mediatorLiveData, liveData2, liveData, liveData1, 1));

        // The merged value reaches the widget through observeOnce under
        // AppLifecycleOwner.INSTANCE, as in the mini-note provider.
        AppUtils.observeOnce(
                mediatorLiveData,
                AppLifecycleOwner.INSTANCE,
                new WidgetUpdater(context, appWidgetManager, appWidgetId, 2));
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        if (action.equals("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.CONTROL_ACTION"))
        {
            // A missing extra yields INVALID_APPWIDGET_ID, and that value is passed on as it is.
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            LiveData liveData = NoteListConfigRepository.getConfigByWidgetId(appWidgetId);

            WidgetLauncher callback =
                    new WidgetLauncher(appWidgetId, 3, context);

            // Control and sort differ only in the WidgetLauncher argument, 3 or 4. Each hands the
            // widget's config to the launcher.
            AppUtils.observeOnce(liveData, AppLifecycleOwner.INSTANCE, callback);
        }
        else if (action.equals("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.ADD_ACTION"))
        {
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            final String actionLabelUid = intent.getStringExtra("INTENT_EXTRA_LABEL");
            Intent quickAddIntent = new Intent(context, QuickAddLauncherFragmentActivity.class);
            quickAddIntent.putExtra("INTENT_EXTRA_LABEL", actionLabelUid);
            quickAddIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            quickAddIntent.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) AppWidgetIdType.NoteList);
            // NEW_TASK is required because the activity is started from a receiver context, not
            // from an activity.
            quickAddIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(quickAddIntent);
        }
        else if (action.equals("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.SORT_ACTION"))
        {
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            LiveData liveData = NoteListConfigRepository.getConfigByWidgetId(appWidgetId);

            WidgetLauncher callback =
                    new WidgetLauncher(appWidgetId, 4, context);

            AppUtils.observeOnce(liveData, AppLifecycleOwner.INSTANCE, callback);
        }
        else if (action.equals("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.SHOP_ACTION"))
        {
            // The shop and paywall-as-free-trial actions build the same intent, which opens the
            // shop activity for NoteListLite.
            Intent shopIntent = new Intent(context, TaskAffinityShopOrPaywallLauncherFragmentActivity.class);
            shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PurchaseProduct shop = PurchaseProduct.NoteListLite;
            shopIntent.putExtra("INTENT_EXTRA_SHOP", (Parcelable) shop);

            context.startActivity(shopIntent);
        }
        else if (action.equals("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.FREE_TRIAL_ACTION"))
        {
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            RenvoVoOptions preferences = RenvoVoOptions.INSTANCE;
            // The product comes from ShopHelper, given the stored business value and NoteListLite.
            PurchaseProduct productToDisplay = ShopHelper.resolveProduct(preferences.getBusiness(), PurchaseProduct.NoteListLite);
            long timestampToStart = System.currentTimeMillis();
            long trialLengthToStart = 604800000L;
            // The trial starts at the current time. It is committed only when startFreeTrial
            // returns true, and only then are the toast with the formatted price, the widget
            // notify and the refresh done.
            if (preferences.startFreeTrial(
                    productToDisplay,
                    timestampToStart,
                    trialLengthToStart,
                    false))
            {
                preferences.commitFreeTrial();

                String sku = productToDisplay.product_id;
                String price = ShopHelper.formatPrice(productToDisplay);
                String message = context.getString(R.string.free_trial_started_use_of_done_price_month, price);
                AppUtils.showToast(message);

                WorkHelper.notifyWidget(appWidgetId);
                WorkHelper.refresh();
            }
        }
        else if (action.equals("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.PAYWALL_AS_FREE_TRIAL"))
        {
            Intent shopIntent = new Intent(context, TaskAffinityShopOrPaywallLauncherFragmentActivity.class);
            shopIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PurchaseProduct shop = PurchaseProduct.NoteListLite;
            shopIntent.putExtra("INTENT_EXTRA_SHOP", (Parcelable) shop);

            context.startActivity(shopIntent);
        }
        else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED))
        {
            // The options-changed broadcast is handled by redrawing every widget id bound to this
            // provider class.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName name = new ComponentName(context, getClass().getName());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(name);
            onUpdate(context, appWidgetManager, appWidgetIds);
        }

        try
        {
            // A BadParcelableException raised while the superclass reads the extras is caught, so
            // the receiver does not throw.
            super.onReceive(context, intent);
        }
        catch (BadParcelableException e)
        {
            // A malformed parcelable in the broadcast is ignored.
        }
    }
}
