/*
 * Builds two lookup tables that turn an enum constant's ordinal into a fixed case number, one for
 * Feature and one for PurchaseProduct. Switch statements can then branch on these numbers instead
 * of raw ordinals. Both tables are filled once, in the static initializer, when the class is first
 * used. Case numbers start at 1, and a slot that is never assigned stays 0, which no listed
 * constant uses.
 */
package app.demo;

public abstract class SwitchMaps {
    /**
     * Sized from Feature.values() at load time, so there is one slot per Feature constant, indexed
     * by ordinal. For example, if Theme has ordinal 4, slot 4 holds 5.
     */
    public static final int[] $SwitchMap$app$demo$Feature = new int[Feature.values().length];
    /**
     * Indexed by PurchaseProduct ordinals despite its name; it is assigned further down, after the
     * Feature table is filled.
     */
    public static final int[] $SwitchMap$app$demo$ShopProduct;

    static {
        // Each assignment sits in its own try. A constant missing from the enum at run time throws
        // NoSuchFieldError, which leaves only that slot at 0 while the rest of the table still
        // fills.
        try {
            $SwitchMap$app$demo$Feature[Feature.Cloud.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow the order of these assignments, not the order of constants in
            // the enum, so reordering Feature does not change them.
            $SwitchMap$app$demo$Feature[Feature.AdFree.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.Color.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.ColorBar.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Feature.Theme maps to 5; ContentPagerAdapter passes this same constant to
            // ShopHelper.getDemoItems.
            $SwitchMap$app$demo$Feature[Feature.Theme.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.Recording.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.NoteList.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.Calendar.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.Holiday.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.StickIcon.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.MultiSync.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.UndoRedo.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.Search.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.Select.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.AllDay.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.LockRecovery.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$Feature[Feature.PrintPdf.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // AppIcon is the last Feature entry, so the Feature numbers run from 1 to 18 with no
            // gaps.
            $SwitchMap$app$demo$Feature[Feature.AppIcon.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Created only after the Feature block, within the same initializer; being final, this is
        // the field's single assignment.
        $SwitchMap$app$demo$ShopProduct = new int[PurchaseProduct.values().length];
        try {
            // Numbering restarts at 1 here, so the same number stands for different constants in
            // the two tables: 1 is Feature.Cloud but PurchaseProduct.Premium.
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.Premium.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.Combo.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.PremiumOneTime.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.PremiumLite.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // PurchaseProduct.AdFree gets 5 while Feature.AdFree gets 2; a shared name does not
            // mean a shared case number.
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.AdFree.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // The paywall and discount subscriptions take 6 to 9, with monthly before yearly in
            // each pair.
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.PaywallMonthlySubscription.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.PaywallYearlySubscription.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.DiscountMonthlySubscription.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.DiscountYearlySubscription.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.PremiumSubscription.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.PremiumSubscription2.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.AdFreeSub.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // From here on, most features appear as a full product followed by its Lite product,
            // each with its own number: Recording 13, then RecordingLite 14.
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.Recording.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.RecordingLite.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.Theme.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.ThemeLite.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // Cloud is the only product in this run without a Lite partner, so the next pair
            // starts right after it, with Color at 18 and ColorLite at 19.
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.Cloud.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.Color.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.ColorLite.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.ColorBar.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.ColorBarLite.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.NoteList.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.NoteListLite.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.Calendar.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.CalendarLite.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.StickIcon.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.StickIconLite.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.MultiSync.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.MultiSyncLite.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.UndoRedo.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.UndoRedoLite.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.Search.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.SearchLite.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.Select.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.SelectLite.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.AllDay.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.AllDayLite.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.LockRecovery.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.LockRecoveryLite.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.PrintPdf.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.PrintPdfLite.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.AppIcon.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.AppIconLite.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            // Holiday comes last here although it is ninth in the Feature table; the two tables do
            // not list features in the same order.
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.Holiday.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            // HolidayLite gets 45, the highest number, so this table's assigned values run from 1
            // to 45, with 0 left for any unassigned slot.
            $SwitchMap$app$demo$ShopProduct[PurchaseProduct.HolidayLite.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
    }
}
