/*
 * Renders one home screen widget into RemoteViews and pushes it through AppWidgetManager once its
 * data has been loaded. The instance is built with the target widget id and a kind number, and
 * accept later receives the loaded object. The kind decides both the type the object is cast to
 * and which widget is drawn: 0 a month calendar, 1 a mini note, 2 a note list, and any other value
 * a sticky note. Each branch resolves colors and a layout from the theme or the note, wires click
 * PendingIntents to the widget providers or the note launcher activity, and ends with
 * updateAppWidget, plus notifyAppWidgetViewDataChanged where a list adapter is attached. The
 * calendar and note list branches show a paywall or free trial panel instead of their list when
 * the feature is not available.
 */
package app.dialog;

import app.notes.DbRestore;
import app.notes.MaintenanceTask;
import app.notes.NoteIntents;
import app.backup.BackupHelper;
import app.background.DispatchRunnable;
import app.cache.SpannableCache;
import app.calendar.TitleFormatter;
import app.checklist.ChecklistItem;
import androidx.core.content.ContextCompat;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.font.FontFamily;
import androidx.core.graphics.ColorUtils;
import app.model.CalendarWidgetConfig;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteIdentity;
import app.model.NoteType;
import app.model.NoteWidgetConfig;
import app.model.TabType;
import app.model.WidgetSettings;
import app.theme2.ThemeHelper;
import androidx.appcompat.view.ContextThemeWrapper;
import app.notes.WorkHelper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.attachment.CollageView;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.widget.AppWidgetIdType;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;
import com.melsavo.renvovo.widget.CalendarAppWidgetRemoteViewsService;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetProvider;
import com.melsavo.renvovo.widget.NewNoteChecklistLauncherFragmentActivity;
import com.melsavo.renvovo.widget.NoteListAppWidgetProvider;
import com.melsavo.renvovo.widget.NoteListAppWidgetRemoteViewsService;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetProvider;

import java.util.List;

/**
 * Holds what is needed to address one widget, so the render can run later, when accept is handed
 * the loaded data; one instance serves a single widget id and kind.
 */
public final class WidgetUpdater implements Selectable<Object> {

    /**
     * Branch selector for accept: 0 expects a CalendarWidgetConfig, 1 a MiniNoteWidgetData, 2 a
     * WidgetConfigUpdate, and anything else a NoteEntryPair; passing another object type fails
     * with a ClassCastException at the cast.
     */
    public final int widgetKind;
    /**
     * Base context; most branches wrap it in a ContextThemeWrapper so that theme attributes
     * resolve against the chosen style.
     */
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    /**
     * Widget that every RemoteViews built here is pushed to; it is also the PendingIntent request
     * code wherever per-widget intents must stay distinct.
     */
    public final int appWidgetId;

    /**
     * Only stores the arguments; nothing is drawn until accept runs.
     */
    public WidgetUpdater(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int widgetKind) {
        this.widgetKind = widgetKind;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.widgetKind) {
            case 0: {
                CalendarWidgetConfig calendarConfig = (CalendarWidgetConfig) obj;
                // The widget's own theme setting picks the style, so the layout and background
                // color resolved below follow the per-widget theme rather than the app theme.
                int themeStyle = ThemeHelper.resolveThemeStyle(ActivityTheme.Main, calendarConfig.getTheme());
                Context ctx = new ContextThemeWrapper(this.context, themeStyle);
                TypedValue typedValue = new TypedValue();
                // The layout resource itself is read from a theme attribute, so each theme can
                // supply its own calendar layout.
                ctx.getTheme().resolveAttribute(2130968773, typedValue, true);
                int layoutId = typedValue.resourceId;
                RemoteViews remoteViews = new RemoteViews("com.melsavo.renvovo", layoutId);
                int cachedBackgroundAlpha = calendarConfig.getAlpha();
                TypedValue typedValue1 = new TypedValue();
                ctx.getTheme().resolveAttribute(2130968749, typedValue1, true);
                // Background color from the theme, with the widget's configured alpha applied on
                // top.
                remoteViews.setInt(2131362447, "setBackgroundColor", ThemeHelper.applyAlpha(typedValue1.data, cachedBackgroundAlpha));
                AppWidgetManager manager = this.appWidgetManager;
                int widgetId = this.appWidgetId;

                // Number of home screen cells covered by the widget width.
                double minWidth = manager.getAppWidgetOptions(widgetId).getInt("appWidgetMinWidth");
                // Cell estimate from the reported minimum width in dp, rounded as (w + 30) / 70 +
                // 0.5 and truncated. For 180 dp: 210 / 70 = 3, plus 0.5 is 3.5, so 3 cells and the
                // smaller 14 size. For 250 dp: 280 / 70 = 4, so 4 cells and 16. A missing option
                // reads as 0, which gives 0 cells and so also falls to 16.
                int cellCount = (int) ((minWidth + 30.0) / 70.0 + 0.5);
                remoteViews.setFloat(2131362504, "setTextSize", cellCount > 0 && cellCount <= 3 ? 14.0F : 16.0F);
                remoteViews.setTextViewText(2131362504, TitleFormatter.formatMonth(calendarConfig.getYear(), calendarConfig.getMonth()));
                // Same width test again: widgets of one to three cells hide the navigation
                // container, while wider ones, and a width of 0, show it.
                double minWidth2 = manager.getAppWidgetOptions(widgetId).getInt("appWidgetMinWidth");
                int cellCount2 = (int) ((minWidth2 + 30.0) / 70.0 + 0.5);
                if (cellCount2 > 0 && cellCount2 <= 3) {
                    remoteViews.setViewVisibility(R.id.calendarNavigationContainer, View.GONE);
                } else {
                    remoteViews.setViewVisibility(R.id.calendarNavigationContainer, View.VISIBLE);
                }
                // Tapping the title sends the settings broadcast to the calendar provider for this
                // widget.
                remoteViews.setOnClickPendingIntent(2131362504, WorkHelper.createPendingIntent(ctx, CalendarAppWidgetProvider.class, "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.SETTINGS_ACTION", widgetId));

                // Without the calendar feature the list is replaced by either a free trial panel
                // or a shop paywall. Exactly one of the two is made visible, chosen in the order
                // below.
                if (!ShopHelper.isCategoryAvailable(Feature.Calendar)) {
                    RenvoVoOptions options = RenvoVoOptions.INSTANCE;
                    PurchaseProduct product = ShopHelper.resolveProduct(options.getBusiness(), PurchaseProduct.CalendarLite);
                    // Paywall-as-shop mode is checked before the real free trial availability and
                    // sends its own action.
                    if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                        remoteViews.setViewVisibility(R.id.paywall, View.GONE);
                        remoteViews.setViewVisibility(R.id.freeTrialContainer, View.VISIBLE);
                        remoteViews.setOnClickPendingIntent(R.id.freeTrialContainer, WorkHelper.createPendingIntent(ctx, CalendarAppWidgetProvider.class, "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.PAYWALL_AS_FREE_TRIAL", widgetId));
                    } else if (options.isShopFreeTrialAvailable(product)) {
                        remoteViews.setViewVisibility(R.id.paywall, View.GONE);
                        remoteViews.setViewVisibility(R.id.freeTrialContainer, View.VISIBLE);
                        remoteViews.setOnClickPendingIntent(R.id.freeTrialContainer, WorkHelper.createPendingIntent(ctx, CalendarAppWidgetProvider.class, "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.FREE_TRIAL_ACTION", widgetId));
                    } else {
                        remoteViews.setViewVisibility(R.id.paywall, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.freeTrialContainer, View.GONE);
                        // The shop broadcast carries no widget id and uses request code 0, so all
                        // calendar widgets share this one PendingIntent, and FLAG_UPDATE_CURRENT
                        // simply refreshes it.
                        Intent intent = new Intent(ctx, CalendarAppWidgetProvider.class);
                        intent.setAction("com.melsavo.renvovo.widget.CalendarAppWidgetProvider.SHOP_ACTION");
                        remoteViews.setOnClickPendingIntent(R.id.paywall, PendingIntent.getBroadcast(ctx, 0, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
                    }
                    remoteViews.setViewVisibility(android.R.id.list, View.GONE);
                    remoteViews.setViewVisibility(R.id.paywallFreeTrialContainer, View.VISIBLE);

                    // The exception from a failed push is swallowed, so this render ends without
                    // an error.
                    try {
                        manager.updateAppWidget(widgetId, remoteViews);
                    } catch (Throwable e) {
                        // Do nothing.
                    }
                } else {
                    remoteViews.setViewVisibility(android.R.id.list, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.paywallFreeTrialContainer, View.GONE);
                    // With the feature available, the previous, forward and add controls each send
                    // their own broadcast to the provider, tagged with this widget id.
                    remoteViews.setOnClickPendingIntent(2131362618, WorkHelper.createPendingIntent(ctx, CalendarAppWidgetProvider.class, "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.PREVIOUS_ACTION", widgetId));
                    remoteViews.setOnClickPendingIntent(2131362305, WorkHelper.createPendingIntent(ctx, CalendarAppWidgetProvider.class, "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.FORWARD_ACTION", widgetId));
                    remoteViews.setOnClickPendingIntent(R.id.calendarNavigationContainer, WorkHelper.createPendingIntent(ctx, CalendarAppWidgetProvider.class, "com.melsavo.renvovo.widget.CalendarAppWidgetProvider.ADD_ACTION", widgetId));
                    Intent intent = new Intent(ctx, CalendarAppWidgetRemoteViewsService.class);
                    intent.putExtra("appWidgetId", widgetId);
                    // Writing the intent into its own data URI makes the intents of different
                    // widget ids unequal. The system therefore binds a separate RemoteViewsService
                    // factory per widget instead of reusing one that matches by intent equality.
                    intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                    remoteViews.setRemoteAdapter(android.R.id.list, intent);
                    Intent intent2 = new Intent(ctx, CalendarAppWidgetProvider.class);
                    intent2.setAction("com.melsavo.renvovo.widget.CalendarAppWidgetProvider.CALENDAR_ACTION");
                    // Template for taps on list rows. It has to be mutable so that the fill-in
                    // intent each row supplies can be merged into it.
                    remoteViews.setPendingIntentTemplate(android.R.id.list, PendingIntent.getBroadcast(ctx, 0, intent2, AppUtils.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));

                    try {
                        manager.updateAppWidget(widgetId, remoteViews);
                    } catch (Throwable e) {
                        // Do nothing.
                    }

                    // The list is told its data changed only after the views are pushed, so the
                    // service reloads rows for the new adapter. This happens only here, because
                    // the paywall branch hides the list.
                    manager.notifyAppWidgetViewDataChanged(widgetId, android.R.id.list);
                }
                return;
            }
            // Mini note widget: one note's title, first checklist item or preview text on a
            // colored tile.
            case 1: {
                int spannedTextSize;
                int backgroundColor;
                int textColor;
                MiniNoteWidgetData data = (MiniNoteWidgetData) obj;
                Context ctx = this.context;
                AppWidgetManager manager = this.appWidgetManager;
                int widgetId = this.appWidgetId;

                FontFamily fontType;
                NoteIdentity noteIdentity = data.noteIdentity;
                NoteBundle noteBundle = data.noteBundle;
                // Both the note identity and the bundle must be present to draw a note; otherwise
                // control falls through to the placeholder below.
                if ((noteIdentity != null) && (noteBundle != null)) {
                    int themeStyle = ThemeHelper.getThemeStyle(ActivityTheme.Main);
                    Context ctxWrapper = new ContextThemeWrapper(ctx, themeStyle);

                    // The loaded identity must belong to the widget being drawn.
                    AppUtils.requireTrue(widgetId == noteIdentity.getAppWidgetId());

                    Note2 note2 = noteBundle.getNote();
                    int foregroundColor = note2.getColor();
                    boolean isChecked = note2.isChecked();
                    NoteType noteType = note2.getType();
                    // The transparency preference is clamped to 0..100 and turned into alpha as
                    // (100 - p) * 255 / 100. With p = 25 that is 75 * 255 / 100 = 191.25, cast to
                    // 191; with p = 0 it stays at 255.
                    int transparencyPercentage = Math.min(100, Math.max(0, RenvoVoApplication.instance.preferences.getInt("MINI_NOTE_WIDGET_TRANSPARENCY_PERCENTAGE", 0)));
                    // Only an opaque note color gets the preference alpha; a color that already
                    // carries transparency is used as it is.
                    if (ThemeHelper.isAlphaOpaque(Color.alpha(foregroundColor))) {
                        backgroundColor = ColorUtils.setAlphaComponent(foregroundColor, (int) ((100.0D - transparencyPercentage) * 255.0D / 100.0D));
                    } else {
                        backgroundColor = foregroundColor;
                    }
                    // Checked notes use the foreground variant of the note color for text and
                    // unchecked notes the background variant; checklist items below use the same
                    // pair of helpers.
                    if (isChecked) {
                        textColor = ThemeHelper.getForegroundColor(foregroundColor);
                    } else {
                        textColor = ThemeHelper.getBackgroundColor(foregroundColor);
                    }
                    fontType = RenvoVoOptions.INSTANCE.getFontType();
                    // The layout file depends on the font; any font other than these two fails the
                    // requireTrue check.
                    if (fontType == FontFamily.SlabSerif) {
                        spannedTextSize = R.layout.appwidget_mini_note;
                    }
                    else {
                        AppUtils.requireTrue(fontType == FontFamily.NotoSans);
                        spannedTextSize = R.layout.appwidget_mini_note_noto_sans;
                    }
                    RemoteViews remoteViews = new RemoteViews("com.melsavo.renvovo", spannedTextSize);
                    remoteViews.setInt(2131362435, "setBackgroundColor", backgroundColor);
                    // A checked note is drawn struck through. The antialias flag is passed in both
                    // cases because setPaintFlags replaces all flags.
                    if (isChecked) {
                        remoteViews.setInt(2131361974, "setPaintFlags", Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        remoteViews.setInt(2131361974, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
                    }
                    remoteViews.setTextColor(2131361974, textColor);
                    // Tapping opens the note in the launcher activity; the note id must be
                    // positive.
                    long noteId = note2.getId();
                    Intent intent = new Intent(ctxWrapper, NewNoteChecklistLauncherFragmentActivity.class);
                    AppUtils.requireTrue(AppUtils.isPositive(noteId));
                    NoteIntents.putNoteIdIntent(intent, noteId, TaskAffinity.Launcher);
                    intent.putExtra("appWidgetId", widgetId);
                    intent.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) AppWidgetIdType.MiniNote);
                    // NEW_TASK | CLEAR_TASK | CLEAR_TOP | SINGLE_TOP
                    intent.setFlags(872448000);
                    // Request code widgetId keeps each widget's PendingIntent separate. Extras do
                    // not make PendingIntents distinct, so with a shared code FLAG_UPDATE_CURRENT
                    // would overwrite the note id of another widget.
                    remoteViews.setOnClickPendingIntent(2131362435, PendingIntent.getActivity(ctxWrapper, widgetId, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
                    boolean isEncrypted = note2.isLocked();
                    String noteTitle = note2.getTitle();
                    // A locked note shows only an icon derived from the note color and hides its
                    // text.
                    if (isEncrypted) {
                        remoteViews.setImageViewResource(2131362458, ThemeHelper.getDarkAwareIconA(foregroundColor));
                        remoteViews.setViewVisibility(2131362458, View.VISIBLE);
                        remoteViews.setViewVisibility(2131361974, View.GONE);
                    } else {
                        remoteViews.setViewVisibility(2131362458, View.GONE);
                        // Text priority is the title if it is non-blank, then the first non-blank
                        // item for a checklist or the preview text for a text note. If none
                        // applies, the text view is hidden.
                        if (AppUtils.isBlank(noteTitle) == false) {
                            remoteViews.setViewVisibility(2131361974, View.VISIBLE);
                            remoteViews.setTextViewText(2131361974, noteTitle);
                        } else {
                            if (noteType != NoteType.Text) {
                                // Any type other than Text must be Checklist.
                                AppUtils.requireTrue(noteType == NoteType.Checklist);
                                // Show the first non-blank checklist item.
                                for (ChecklistItem item : (List<ChecklistItem>) note2.getLiteBodyItems()) {
                                    String itemText = item.getText();
                                    if (AppUtils.isBlank(itemText) == false) {
                                        remoteViews.setViewVisibility(2131361974, View.VISIBLE);
                                        remoteViews.setTextViewText(2131361974, itemText);
                                        // The item's own checked state overrides the note-level
                                        // color and strike-through set above.
                                        if (item.isChecked()) {
                                            remoteViews.setTextColor(2131361974, ThemeHelper.getForegroundColor(foregroundColor));
                                            remoteViews.setInt(2131361974, "setPaintFlags", Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                                        } else {
                                            remoteViews.setTextColor(2131361974, ThemeHelper.getBackgroundColor(foregroundColor));
                                            remoteViews.setInt(2131361974, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
                                        }
                                        // This path pushes and returns at once, skipping the
                                        // shared push at the end of the branch.
                                        try {
                                            manager.updateAppWidget(widgetId, remoteViews);
                                        } catch (Throwable t) {
                                            // Do nothing.
                                        }
                                        return;
                                    }
                                }
                                // When every item is blank, or there are no items, no text is
                                // shown.
                                remoteViews.setViewVisibility(2131361974, View.GONE);
                            } else {
                                String fullBody = note2.getPreviewText();
                                if (AppUtils.isBlank(fullBody)) {
                                    remoteViews.setViewVisibility(2131361974, View.GONE);
                                } else {
                                    remoteViews.setViewVisibility(2131361974, View.VISIBLE);
                                    remoteViews.setTextViewText(2131361974, fullBody);
                                }
                            }
                        }
                    }

                    try {
                        manager.updateAppWidget(widgetId, remoteViews);
                    } catch (Throwable e) {
                        // Do nothing.
                    }
                    return;
                }

                // Placeholder for a widget with no note: the same font-based layout and the
                // default widget background, with text and icon hidden. A tap opens the configure
                // activity for this widget.
                fontType = RenvoVoOptions.INSTANCE.getFontType();
                if (fontType == FontFamily.SlabSerif) {
                    spannedTextSize = R.layout.appwidget_mini_note;
                } else {
                    AppUtils.requireTrue(fontType == FontFamily.NotoSans);
                    spannedTextSize = R.layout.appwidget_mini_note_noto_sans;
                }
                RemoteViews remoteViews = new RemoteViews("com.melsavo.renvovo", spannedTextSize);
                remoteViews.setInt(2131362435, "setBackgroundColor", BackupHelper.getWidgetBackgroundColor());
                remoteViews.setViewVisibility(2131361974, View.GONE);
                remoteViews.setViewVisibility(2131362458, View.GONE);
                Intent intent = new Intent(ctx, MiniNoteAppWidgetConfigureFragmentActivity.class);
                // Same launch flags as the note intent above.
                intent.setFlags(872448000);
                intent.putExtra("appWidgetId", widgetId);
                remoteViews.setOnClickPendingIntent(2131362435, PendingIntent.getActivity(ctx, widgetId, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
                try {
                    manager.updateAppWidget(widgetId, remoteViews);
                } catch (Throwable t) {
                    // Do nothing.
                }
                return;
            }
            // Note list widget: a header with tab title and controls over a service-backed list.
            case 2: {
                // A null config means this widget has no settings yet; the else branch seeds them
                // from defaults instead of drawing.
                WidgetConfigUpdate configUpdate = (WidgetConfigUpdate) obj;
                WidgetSettings widgetSettings = configUpdate.config;
                int widgetId = this.appWidgetId;

                if (widgetSettings != null) {
                    TabType tabType = widgetSettings.getType();
                    String label = widgetSettings.getName();
                    // Theme from the widget's own setting; the header color and the layout are
                    // both resolved from it.
                    int resolveThemeStyle = ThemeHelper.resolveThemeStyle(ActivityTheme.Main, widgetSettings.getTheme());
                    Context ctxWrapper = new ContextThemeWrapper(context, resolveThemeStyle);
                    AppUtils.requireTrue(widgetId == widgetSettings.getAppWidgetId());

                    TypedValue typedValue = new TypedValue();
                    Resources.Theme theme = ctxWrapper.getTheme();
                    theme.resolveAttribute(R.attr.header_background, typedValue, true);
                    int headerBackgroundColor = typedValue.data;
                    TypedValue typedValue1 = new TypedValue();
                    Resources.Theme theme1 = ctxWrapper.getTheme();
                    theme1.resolveAttribute(R.attr.layout_id_header, typedValue1, true);
                    int layoutId = typedValue1.resourceId;
                    RemoteViews remoteViews = new RemoteViews("com.melsavo.renvovo", layoutId);

                    remoteViews.setInt(R.id.container, "setBackgroundColor", headerBackgroundColor);
                    // The header title comes from the tab type and label and is reused in the
                    // empty-list message below.
                    String categoryTitle = BackupHelper.getCategoryTitle(tabType, label);
                    remoteViews.setTextViewText(2131362870, categoryTitle);
                    remoteViews.setOnClickPendingIntent(2131362870, WorkHelper.createPendingIntent(ctxWrapper, NoteListAppWidgetProvider.class, "com.melsavo.renvovo.widget.NoteListAppWidgetProvider.CONTROL_ACTION", widgetId));
                    // Header controls: Calendar tabs hide the navigation container but keep sort.
                    // A Custom tab with enabled false hides both. All, or Custom with enabled
                    // true, shows both. The requireTrue checks assert that no other tab type
                    // reaches these paths.
                    if ((tabType == TabType.Calendar)) {
                        remoteViews.setViewVisibility(R.id.calendarNavigationContainer, View.GONE);
                        remoteViews.setViewVisibility(R.id.sort, View.VISIBLE);
                    } else {
                        if ((tabType != TabType.All) && (!configUpdate.enabled))  {
                            AppUtils.requireTrue(tabType == TabType.Custom);
                            remoteViews.setViewVisibility(R.id.calendarNavigationContainer, View.GONE);
                            remoteViews.setViewVisibility(R.id.sort, View.GONE);
                        } else {
                            AppUtils.requireTrue(tabType == TabType.All || tabType == TabType.Custom);
                            remoteViews.setViewVisibility(R.id.calendarNavigationContainer, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.sort, View.VISIBLE);
                        }
                    }

                    // Same paywall and free trial choice as in the calendar widget, here for the
                    // note list feature. Both the list and the empty view are hidden behind it.
                    if (!ShopHelper.isCategoryAvailable(Feature.NoteList)) {
                        RenvoVoOptions options = RenvoVoOptions.INSTANCE;
                        PurchaseProduct product = ShopHelper.resolveProduct(options.getBusiness(), PurchaseProduct.NoteListLite);
                        if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                            remoteViews.setViewVisibility(R.id.paywall, View.GONE);
                            remoteViews.setViewVisibility(R.id.freeTrialContainer, View.VISIBLE);
                            remoteViews.setOnClickPendingIntent(R.id.freeTrialContainer, WorkHelper.createPendingIntent(ctxWrapper, NoteListAppWidgetProvider.class, "com.melsavo.renvovo.widget.NoteListAppWidgetProvider.PAYWALL_AS_FREE_TRIAL", widgetId));
                        } else if (options.isShopFreeTrialAvailable(product)) {
                            remoteViews.setViewVisibility(R.id.paywall, View.GONE);
                            remoteViews.setViewVisibility(R.id.freeTrialContainer, View.VISIBLE);
                            remoteViews.setOnClickPendingIntent(R.id.freeTrialContainer, WorkHelper.createPendingIntent(ctxWrapper, NoteListAppWidgetProvider.class, "com.melsavo.renvovo.widget.NoteListAppWidgetProvider.FREE_TRIAL_ACTION", widgetId));
                        } else {
                            remoteViews.setViewVisibility(R.id.paywall, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.freeTrialContainer, View.GONE);
                            Intent intent = new Intent(ctxWrapper, NoteListAppWidgetProvider.class);
                            intent.setAction("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.SHOP_ACTION");
                            remoteViews.setOnClickPendingIntent(R.id.paywall, PendingIntent.getBroadcast(ctxWrapper, 0, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
                        }
                        remoteViews.setViewVisibility(android.R.id.list, View.GONE);
                        remoteViews.setViewVisibility(R.id.emptyView, View.GONE);
                        remoteViews.setViewVisibility(R.id.paywallFreeTrialContainer, View.VISIBLE);

                        try {
                            appWidgetManager.updateAppWidget(widgetId, remoteViews);
                        } catch (Throwable e) {
                            // Do nothing.
                        }

                    } else {
                        // Click handlers mirror the visibility rules above: Calendar wires only
                        // sort, a disabled Custom tab wires nothing, and the rest wire add and
                        // sort.
                        if (tabType == TabType.Calendar ) {
                            remoteViews.setOnClickPendingIntent(R.id.sort, WorkHelper.createPendingIntent(ctxWrapper, NoteListAppWidgetProvider.class, "com.melsavo.renvovo.widget.NoteListAppWidgetProvider.SORT_ACTION", widgetId));
                        } else if ((tabType != TabType.All) && (!configUpdate.enabled)) {
                            AppUtils.requireTrue(tabType == TabType.Custom);
                        } else {
                            Intent intent = new Intent(ctxWrapper, NoteListAppWidgetProvider.class);
                            intent.setAction("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.ADD_ACTION");
                            intent.putExtra("appWidgetId", widgetId);
                            // All tabs send a null label; other tabs pass their name along with
                            // the add action.
                            intent.putExtra("INTENT_EXTRA_LABEL", (tabType == TabType.All) ? null : widgetSettings.getName());
                            // A data URI built from the intent's own contents keeps the
                            // PendingIntents of different widgets and labels apart, even though
                            // they share request code 0.
                            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                            remoteViews.setOnClickPendingIntent(R.id.calendarNavigationContainer, PendingIntent.getBroadcast(ctxWrapper, 0, intent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
                            remoteViews.setOnClickPendingIntent(R.id.sort, WorkHelper.createPendingIntent(ctxWrapper, NoteListAppWidgetProvider.class, "com.melsavo.renvovo.widget.NoteListAppWidgetProvider.SORT_ACTION", widgetId));
                        }

                        // A value of 0 or less shows the empty view instead of the list, with a
                        // message that includes the category title.
                        if (configUpdate.value <= 0){
                            remoteViews.setViewVisibility(android.R.id.list, View.GONE);
                            remoteViews.setViewVisibility(R.id.emptyView, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.paywallFreeTrialContainer, View.GONE);
                            int cachedBackgroundAlpha = widgetSettings.getAlpha();
                            TypedValue typedValue2 = new TypedValue();
                            Resources.Theme theme2 = ctxWrapper.getTheme();
                            theme2.resolveAttribute(R.attr.value_container_background, typedValue2, true);
                            // Value container color from the theme, with the widget's alpha
                            // applied.
                            int cachedBackgroundColor = ThemeHelper.applyAlpha(typedValue2.data, cachedBackgroundAlpha);
                            remoteViews.setInt(R.id.emptyView, "setBackgroundColor", cachedBackgroundColor);
                            remoteViews.setTextViewText(R.id.emptyView, RenvoVoApplication.instance.getString(R.string.note_list_no_notes_found, categoryTitle));

                            try {
                                appWidgetManager.updateAppWidget(widgetId, remoteViews);
                            } catch (Throwable e) {
                                // Do nothing.
                            }
                        } else {
                            remoteViews.setViewVisibility(android.R.id.list, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.emptyView, View.GONE);
                            remoteViews.setViewVisibility(R.id.paywallFreeTrialContainer, View.GONE);
                            // A per-widget data URI, so each widget gets its own adapter factory.
                            Intent intent = new Intent(ctxWrapper, NoteListAppWidgetRemoteViewsService.class);
                            intent.putExtra("appWidgetId", widgetId);
                            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                            remoteViews.setRemoteAdapter(android.R.id.list, intent);

                            int cachedBackgroundAlpha = widgetSettings.getAlpha();
                            TypedValue typedValue2 = new TypedValue();
                            Resources.Theme theme2 = ctxWrapper.getTheme();
                            theme2.resolveAttribute(R.attr.value_container_background, typedValue2, true);
                            int cachedBackgroundColor = ThemeHelper.applyAlpha(typedValue2.data, cachedBackgroundAlpha);
                            remoteViews.setInt(android.R.id.list, "setBackgroundColor", cachedBackgroundColor);
                            // Row tap template that opens the launcher activity. It is mutable so
                            // that each row's fill-in intent can be merged into it.
                            Intent intent2 = new Intent(ctxWrapper, NewNoteChecklistLauncherFragmentActivity.class);
                            intent2.addFlags(872448000);
                            intent2.setData(Uri.parse(intent2.toUri(Intent.URI_INTENT_SCHEME)));
                            remoteViews.setPendingIntentTemplate(android.R.id.list, PendingIntent.getActivity(ctxWrapper, 0, intent2, AppUtils.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));

                            try {
                                appWidgetManager.updateAppWidget(widgetId, remoteViews);
                            } catch (Throwable e) {
                                // Do nothing.
                            }

                           // Ask the list to reload only after the new adapter has been pushed.
                           appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, android.R.id.list);
                        }
                    }
                } else {
                    // Default note list settings are copied field by field, so the widget id set
                    // below changes the new object and not the one returned by the options.
                    final WidgetSettings defaultWidgetSettings = RenvoVoOptions.INSTANCE.getNoteListConfig();

                    widgetSettings = new WidgetSettings(
                            defaultWidgetSettings.getAppWidgetId(),
                            defaultWidgetSettings.getType(),
                            defaultWidgetSettings.getName(),
                            defaultWidgetSettings.getAlpha(),
                            defaultWidgetSettings.getFontType(),
                            defaultWidgetSettings.getTextSize(),
                            defaultWidgetSettings.getLayout(),
                            defaultWidgetSettings.getListViewRow(),
                            defaultWidgetSettings.getVisibleAttachmentCount(),
                            defaultWidgetSettings.getSortOption(),
                            defaultWidgetSettings.getTheme());
                    // The copy is bound to this widget before it is saved.
                    widgetSettings.setAppWidgetId(widgetId);

                    // Save a copy of the default config for this widget, then run the follow-up task.
                    MaintenanceTask maintenanceTask = new MaintenanceTask(widgetId, 5);
                    // The work is handed to the DbRestore executor; this branch pushes no views
                    // itself.
                    DbRestore.executor.execute(new DispatchRunnable(widgetSettings, maintenanceTask, 13));
                }
                return;
            }
            // Sticky note widget: title, body text and an attachment collage, with or without a
            // title bar.
            default: {
                Context widgetContext = this.context;
                AppWidgetManager manager = this.appWidgetManager;
                int widgetId = this.appWidgetId;
                // Both the config and the note must be present; otherwise a placeholder is drawn.
                NoteEntryPair noteEntryPair = (NoteEntryPair) obj;

                NoteWidgetConfig config = noteEntryPair.label;
                NoteBundle note = noteEntryPair.note;
                if ((config == null) || (note == null)) {
                    // The placeholder always uses the title-bar layout variant.
                    int layoutId = StickyNoteAppWidgetProvider.getLayoutResourceId(true);
                    RemoteViews remoteViews = new RemoteViews("com.melsavo.renvovo", layoutId);
                    NoteColor colors = RenvoVoOptions.INSTANCE.getNoteListAppWidgetTheme();
                    int outerColor;
                    // The outer bar color follows the note list widget theme: grey for the two
                    // dark themes and white otherwise. The icon is then chosen by whether that
                    // color is dark.
                    if ((colors == NoteColor.Dark) || (colors == NoteColor.PureDark)) {
                        outerColor = ContextCompat.getColor(RenvoVoApplication.instance, R.color.grey_500_64_opaque);
                    } else {
                        outerColor = ContextCompat.getColor(RenvoVoApplication.instance, R.color.white_100_64_opaque);
                    }
                    remoteViews.setInt(2131362868, "setBackgroundColor", outerColor);
                    remoteViews.setInt(2131362667, "setBackgroundColor", BackupHelper.getWidgetBackgroundColor());
                    remoteViews.setViewVisibility(2131362871, View.GONE);
                    remoteViews.setViewVisibility(2131361975, View.GONE);
                    remoteViews.setViewVisibility(2131362097, View.GONE);
                    remoteViews.setViewVisibility(2131362460, View.GONE);
                    remoteViews.setImageViewResource(2131362115, ThemeHelper.isColorDark(outerColor) ? 2131231356 : 2131231357);
                    // One PendingIntent with no config serves both the icon and the body.
                    PendingIntent pendingIntent = StickyNoteAppWidgetProvider.createPendingIntent(widgetContext, widgetId, null);
                    remoteViews.setOnClickPendingIntent(2131362115, pendingIntent);
                    remoteViews.setOnClickPendingIntent(2131362667, pendingIntent);
                    try {
                        manager.updateAppWidget(widgetId, remoteViews);
                    } catch (Throwable throwable) {
                        // Do nothing.
                    }
                    return;
                }
                int themeStyle = ThemeHelper.getThemeStyle(ActivityTheme.Main);
                Context ctx = new ContextThemeWrapper(widgetContext, themeStyle);
                // The config must belong to this widget.
                AppUtils.requireTrue(config.getAppWidgetId() == widgetId);

                boolean showTitleBar = config.isShowTitleBar();
                boolean showAttachments = config.isShowAttachments();
                int cachedBackgroundAlpha = config.getAlpha();

                Note2 note2 = note.getNote();
                int backgroundColor = note2.getBackgroundColor();
                int foregroundColor = note2.getColor();
                boolean isChecked = note2.isChecked();
                NoteType noteType = note2.getType();

                int strikeThroughPaintFlags = Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;

                int titleBarBackgroundColor;
                // The title bar uses the note's background color and the body uses the note color.
                // Each gets the configured alpha only when it is opaque.
                if (ThemeHelper.isAlphaOpaque(Color.alpha(backgroundColor))) {
                    titleBarBackgroundColor = ColorUtils.setAlphaComponent(backgroundColor, cachedBackgroundAlpha);
                } else {
                    titleBarBackgroundColor = backgroundColor;
                }
                int bodyBackgroundColor;
                if (ThemeHelper.isAlphaOpaque(Color.alpha(foregroundColor))) {
                    bodyBackgroundColor = ColorUtils.setAlphaComponent(foregroundColor, cachedBackgroundAlpha);
                } else {
                    bodyBackgroundColor = foregroundColor;
                }

                // Title text contrasts with what sits behind it: the title bar color when the bar
                // is shown, otherwise the body color. Checked notes pick the foreground variant
                // and unchecked notes the background one.
                int titleTextColor;
                if (isChecked) {
                    titleTextColor = showTitleBar ? ThemeHelper.getForegroundColor(backgroundColor) : ThemeHelper.getForegroundColor(foregroundColor);
                } else {
                    titleTextColor = showTitleBar ? ThemeHelper.getBackgroundColor(backgroundColor) : ThemeHelper.getBackgroundColor(foregroundColor);
                }

                int textColor = isChecked ? ThemeHelper.getForegroundColor(foregroundColor) : ThemeHelper.getBackgroundColor(foregroundColor);

                // The two layouts use different view ids. The branch below stores the ids it uses
                // in titleId, bodyId, collageId and launchId, so the rest of the method works on
                // either layout.
                int layoutId = StickyNoteAppWidgetProvider.getLayoutResourceId(config.isShowTitleBar());
                RemoteViews remoteViews = new RemoteViews("com.melsavo.renvovo", layoutId);
                int titleId;
                int bodyId;
                int collageId;
                int launchId;
                if (showTitleBar) {
                    remoteViews.setInt(2131362868, "setBackgroundColor", titleBarBackgroundColor);
                    remoteViews.setInt(2131362667, "setBackgroundColor", bodyBackgroundColor);
                    RenvoVoOptions options = RenvoVoOptions.INSTANCE;
                    remoteViews.setTextViewTextSize(2131362871, TypedValue.COMPLEX_UNIT_SP, ThemeHelper.getTextSizeValue(options.getTextSize()));
                    remoteViews.setTextViewTextSize(2131361975, TypedValue.COMPLEX_UNIT_SP, ThemeHelper.getTextSizeValue(options.getTextSize()));
                    // A checked note strikes its title. The body is struck too, except for
                    // checklists, whose body keeps plain paint.
                    if (isChecked) {
                        remoteViews.setInt(2131362871, "setPaintFlags", strikeThroughPaintFlags);
                        if (noteType == NoteType.Checklist) {
                            remoteViews.setInt(2131361975, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
                        } else {
                            remoteViews.setInt(2131361975, "setPaintFlags", strikeThroughPaintFlags);
                        }
                    } else {
                        remoteViews.setInt(2131362871, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
                        remoteViews.setInt(2131361975, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
                    }
                    remoteViews.setTextColor(2131362871, titleTextColor);
                    remoteViews.setTextColor(2131361975, textColor);
                    // The title bar icon is picked by whether the bar color is dark, and it opens
                    // the provider's intent for this config.
                    remoteViews.setImageViewResource(2131362115, ThemeHelper.isColorDark(backgroundColor) ? 2131231356 : 2131231357);
                    remoteViews.setOnClickPendingIntent(2131362115, StickyNoteAppWidgetProvider.createPendingIntent(ctx, widgetId, config));
                    launchId = 2131362460;
                    bodyId = 2131361975;
                    collageId = 2131362097;
                    titleId = 2131362871;
                } else {
                    // Without a title bar only the body color is set and no icon click is wired.
                    remoteViews.setInt(2131362667, "setBackgroundColor", bodyBackgroundColor);
                    RenvoVoOptions options = RenvoVoOptions.INSTANCE;
                    remoteViews.setTextViewTextSize(2131362870, TypedValue.COMPLEX_UNIT_SP, ThemeHelper.getTextSizeValue(options.getTextSize()));
                    remoteViews.setTextViewTextSize(2131361974, TypedValue.COMPLEX_UNIT_SP, ThemeHelper.getTextSizeValue(options.getTextSize()));
                    if (isChecked) {
                        remoteViews.setInt(2131362870, "setPaintFlags", strikeThroughPaintFlags);
                        if (noteType == NoteType.Checklist) {
                            remoteViews.setInt(2131361974, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
                        } else {
                            remoteViews.setInt(2131361974, "setPaintFlags", strikeThroughPaintFlags);
                        }
                    } else {
                        remoteViews.setInt(2131362870, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
                        remoteViews.setInt(2131361974, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
                    }
                    remoteViews.setTextColor(2131362870, titleTextColor);
                    remoteViews.setTextColor(2131361974, textColor);
                    launchId = 2131362458;
                    bodyId = 2131361974;
                    collageId = 2131362096;
                    titleId = 2131362870;
                }

                long noteId = note2.getId();
                Intent noteIntent = new Intent(ctx, NewNoteChecklistLauncherFragmentActivity.class);
                AppUtils.requireTrue(AppUtils.isPositive(noteId));
                NoteIntents.putNoteIdIntent(noteIntent, noteId, TaskAffinity.Launcher);
                noteIntent.putExtra("appWidgetId", widgetId);
                noteIntent.putExtra("INTENT_EXTRA_APP_WIDGET_ID_TYPE", (Parcelable) AppWidgetIdType.StickyNote);
                noteIntent.setFlags(872448000);
                // A body tap opens the note; request code widgetId keeps each widget's intent
                // separate.
                remoteViews.setOnClickPendingIntent(2131362667, PendingIntent.getActivity(ctx, widgetId, noteIntent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));

                boolean isEncrypted = note2.isLocked();
                String title = note2.getTitle();
                List attachmentList = note.getAttachments();
                String noteBody = note2.getBody();
                // The title is shown whenever it is non-blank, whether the note is locked or not.
                if (AppUtils.isBlank(title)) {
                    remoteViews.setViewVisibility(titleId, View.GONE);
                } else {
                    remoteViews.setViewVisibility(titleId, View.VISIBLE);
                    remoteViews.setTextViewText(titleId, title);
                }

                // A locked note shows only the icon derived from the note color; the collage and
                // the body are hidden.
                if (isEncrypted) {
                    remoteViews.setImageViewResource(launchId, ThemeHelper.getDarkAwareIconA(foregroundColor));
                    remoteViews.setViewVisibility(launchId, View.VISIBLE);
                    remoteViews.setViewVisibility(collageId, View.GONE);
                    remoteViews.setViewVisibility(bodyId, View.GONE);
                } else {
                    remoteViews.setViewVisibility(launchId, View.GONE);
                    // The collage appears only when attachments are enabled and the list is
                    // non-empty; CollageView fills it for this widget.
                    if (showAttachments) {
                        if (attachmentList.isEmpty()) {
                            remoteViews.setViewVisibility(collageId, View.GONE);
                        } else {
                            remoteViews.setViewVisibility(collageId, View.VISIBLE);
                            CollageView.updateWidget(ctx, manager, remoteViews, widgetId, collageId, attachmentList, false);
                        }
                    } else {
                        remoteViews.setViewVisibility(collageId, View.GONE);
                    }
                    // Body visibility tests the raw body string, for checklists as well as text
                    // notes.
                    if (AppUtils.isBlank(noteBody)) {
                        remoteViews.setViewVisibility(bodyId, View.GONE);
                    } else {
                        remoteViews.setViewVisibility(bodyId, View.VISIBLE);
                        int foregroundColor2 = note2.getColor();
                        boolean sortChecked = RenvoVoOptions.isMoveCheckedToBottom();
                        SpannableStringBuilder bodySpan;
                        // Reuse the cached body text while it is still valid for this color.
                        if (note2.bodyLayoutCache != null && note2.bodyLayoutCache.isValid(note2, foregroundColor2)) {
                            bodySpan = (SpannableStringBuilder) note2.bodyLayoutCache.spannable;
                        } else {
                            // Rebuilding needs readable content, so the note must not be locked,
                            // which the isEncrypted branch above already ensures.
                            AppUtils.requireTrue(!note2.isLocked());
                            NoteType type = note2.getType();
                            // contentKey drives search highlighting in the contrast color and is
                            // also stored in the new cache.
                            String searchKey = note2.contentKey;
                            int highlightColor = note2.getContrastColor();
                            SpannableStringBuilder builder;
                            if (type == NoteType.Text) {
                                String bodyText = note2.getBody();
                                if (bodyText == null) {
                                    builder = null;
                                } else {
                                    builder = new SpannableStringBuilder(bodyText);
                                    AppUtils.highlightSearch(builder, searchKey, highlightColor);
                                }
                            } else {
                                // Checklist items are joined with newlines into one span, colored
                                // with the note color.
                                builder = AppUtils.buildChecklistSpannable(note2.getChecklistItems(), "\n", searchKey, highlightColor, foregroundColor2);
                            }
                            // The new cache is kept on the note, so later renders with the same
                            // color can reuse it through the check above.
                            note2.bodyLayoutCache = new SpannableCache(foregroundColor2, sortChecked, note2.contentKey, builder);
                            bodySpan = (SpannableStringBuilder) note2.bodyLayoutCache.spannable;
                        }
                        remoteViews.setTextViewText(bodyId, bodySpan);
                    }
                }
                try {
                    manager.updateAppWidget(widgetId, remoteViews);
                } catch (Throwable e) {
                    // Do nothing.
                }
                return;
            }
        }
    }
}
