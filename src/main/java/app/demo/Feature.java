/*
 * Each premium feature carries a drawable, a name string and a short description string, plus the
 * products sold for it. Because the constants are declared in a fixed order, values() and
 * ordinal() follow that order wherever the features are listed. The products array lists only the
 * feature's own products; premium purchases that unlock everything are kept elsewhere and are not
 * repeated here.
 */
package app.demo;

import com.melsavo.renvovo.R;

/**
 * The premium features, in the order the paywall lists them. Each is unlocked by its own products
 * (the feature product and its Lite variant) or by a premium purchase; see ShopHelper.
 */
public enum Feature
{
    /**
     * Cloud is unlocked by a single product of its own, so its products array has one entry.
     */
    Cloud(R.drawable.ic_shop_cloud, R.string.shop_feature_cloud, R.string.shop_feature_cloud_short_description, PurchaseProduct.Cloud),
    /**
     * AdFree's second product is the AdFreeSub subscription instead of a Lite product.
     */
    AdFree(R.drawable.ic_shop_ad_free, R.string.shop_feature_ad_free, R.string.shop_feature_ad_free_short_description, PurchaseProduct.AdFree, PurchaseProduct.AdFreeSub),
    Color(R.drawable.ic_shop_color, R.string.shop_feature_color, R.string.shop_feature_color_short_description, PurchaseProduct.Color, PurchaseProduct.ColorLite),
    ColorBar(R.drawable.ic_shop_color_bar, R.string.shop_feature_color_bar, R.string.shop_feature_color_bar_short_description, PurchaseProduct.ColorBar, PurchaseProduct.ColorBarLite),
    Theme(R.drawable.ic_shop_theme, R.string.shop_feature_theme, R.string.shop_feature_theme_short_description, PurchaseProduct.Theme, PurchaseProduct.ThemeLite),
    Recording(R.drawable.ic_shop_recording, R.string.shop_feature_recording, R.string.shop_feature_recording_short_description, PurchaseProduct.Recording, PurchaseProduct.RecordingLite),
    NoteList(R.drawable.ic_shop_note_list, R.string.shop_feature_note_list, R.string.shop_feature_note_list_short_description, PurchaseProduct.NoteList, PurchaseProduct.NoteListLite),
    Calendar(R.drawable.ic_shop_calendar, R.string.shop_feature_calendar, R.string.shop_feature_calendar_short_description, PurchaseProduct.Calendar, PurchaseProduct.CalendarLite),
    Holiday(R.drawable.ic_shop_holiday, R.string.shop_feature_holiday, R.string.shop_feature_holiday_short_description, PurchaseProduct.Holiday, PurchaseProduct.HolidayLite),
    StickIcon(R.drawable.ic_shop_stick_icon, R.string.shop_feature_stick_icon, R.string.shop_feature_stick_icon_short_description, PurchaseProduct.StickIcon, PurchaseProduct.StickIconLite),
    MultiSync(R.drawable.ic_shop_multi_sync, R.string.shop_feature_multi_sync, R.string.shop_feature_multi_sync_short_description, PurchaseProduct.MultiSync, PurchaseProduct.MultiSyncLite),
    UndoRedo(R.drawable.ic_shop_undo_redo, R.string.shop_feature_undo_redo, R.string.shop_feature_undo_redo_short_description, PurchaseProduct.UndoRedo, PurchaseProduct.UndoRedoLite),
    Search(R.drawable.ic_shop_search, R.string.shop_feature_search, R.string.shop_feature_search_short_description, PurchaseProduct.Search, PurchaseProduct.SearchLite),
    Select(R.drawable.ic_shop_select, R.string.shop_feature_select, R.string.shop_feature_select_short_description, PurchaseProduct.Select, PurchaseProduct.SelectLite),
    AllDay(R.drawable.ic_shop_all_day, R.string.shop_feature_all_day, R.string.shop_feature_all_day_short_description, PurchaseProduct.AllDay, PurchaseProduct.AllDayLite),
    LockRecovery(R.drawable.ic_shop_lock_recovery, R.string.shop_feature_lock_recovery, R.string.shop_feature_lock_recovery_short_description, PurchaseProduct.LockRecovery, PurchaseProduct.LockRecoveryLite),
    PrintPdf(R.drawable.ic_shop_print_pdf, R.string.shop_feature_print_pdf, R.string.shop_feature_print_pdf_short_description, PurchaseProduct.PrintPdf, PurchaseProduct.PrintPdfLite),
    AppIcon(R.drawable.ic_shop_app_icon, R.string.shop_feature_app_icon, R.string.shop_feature_app_icon_short_description, PurchaseProduct.AppIcon, PurchaseProduct.AppIconLite);

    /**
     * Resource ids from R: a drawable for the icon and two string resources for the name and short
     * description.
     */
    public final int iconResourceId;
    public final int stringResourceId;
    public final int shortDescriptionResourceId;
    /**
     * The products that unlock this feature on their own, besides the premium ones.
     */
    public final PurchaseProduct[] products;

    /**
     * The varargs array is stored as passed, so each constant owns one array whose length is the
     * number of products listed above: one for Cloud, two for every other feature. Changing an
     * entry changes what unlocks the feature everywhere it is read.
     */
    Feature(int iconResourceId, int stringResourceId, int shortDescriptionResourceId, PurchaseProduct... products)
    {
        this.iconResourceId = iconResourceId;
        this.stringResourceId = stringResourceId;
        this.shortDescriptionResourceId = shortDescriptionResourceId;
        this.products = products;
    }
}
