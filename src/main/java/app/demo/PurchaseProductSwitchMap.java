/*
 * Table that gives each PurchaseProduct a fixed case number, read as
 * SWITCH_MAP[product.ordinal()], so a switch can branch on plain ints. The static initializer
 * fills it once, and it is sized from values() so every ordinal has a slot. Listed constants get 1
 * through 41. The five Paywall and Discount subscriptions are not listed and keep the array
 * default 0, which matches none of the numbered cases. Example: Recording is ordinal 7, so
 * SWITCH_MAP[7] is 8, while PaywallMonthlySubscription at ordinal 21 reads 0.
 */
package app.demo;

/**
 * Holds only static members; because it is abstract, it cannot be instantiated directly.
 */
public abstract class PurchaseProductSwitchMap
{
    // Case index of each product, looked up by the product's ordinal.
    public static final int[] SWITCH_MAP = new int[PurchaseProduct.values().length];

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError for a constant absent at run
        // time leaves only that slot at 0, and the other slots are still filled.
        try {
            SWITCH_MAP[PurchaseProduct.Premium.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.Combo.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers follow the order of these blocks, not the enum's declaration order:
            // PremiumSubscription is declared after PremiumSubscription2 yet gets 3.
            SWITCH_MAP[PurchaseProduct.PremiumSubscription.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.PremiumSubscription2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.PremiumOneTime.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.PremiumLite.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.AdFree.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // From here each feature is followed by its Lite form. The base gets an even number and
        // the Lite the next odd one, from Recording 8 and RecordingLite 9 through AppIcon 38 and
        // AppIconLite 39.
        try {
            SWITCH_MAP[PurchaseProduct.Recording.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.RecordingLite.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.Theme.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.ThemeLite.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.Color.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.ColorLite.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.ColorBar.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.ColorBarLite.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.NoteList.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.NoteListLite.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.Calendar.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.CalendarLite.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.Holiday.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.HolidayLite.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.StickIcon.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.StickIconLite.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.MultiSync.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.MultiSyncLite.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.UndoRedo.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.UndoRedoLite.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.Search.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.SearchLite.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.Select.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.SelectLite.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.AllDay.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.AllDayLite.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.LockRecovery.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.LockRecoveryLite.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.PrintPdf.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.PrintPdfLite.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.AppIcon.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.AppIconLite.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        // Cloud and AdFreeSub close the table at 40 and 41. A new entry needs its own try block
        // and a number not used above.
        try {
            SWITCH_MAP[PurchaseProduct.Cloud.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PurchaseProduct.AdFreeSub.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
    }
}
