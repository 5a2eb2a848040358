/*
 * Lists every icon a sticky item can show, pairing each with a numeric code, a drawable resource
 * and a category. The codes run without gaps from 0 to 79 in declaration order, and each
 * category's icons form one unbroken range. fromCode looks up an icon from its stored code, while
 * Parcels carry the constant's name and rebuild it with valueOf. Premium status is not stored on
 * the icon; it comes from the icon's category.
 */
package com.melsavo.renvovo.sticky;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsavo.renvovo.R;

import app.model.ExternalEnumLookup;

public enum StickyIcon implements Parcelable {
    /**
     * The default icon uses code 0 and the None category, which has no label string and is not
     * premium.
     */
    None(0, R.drawable.sn_pin_outline, StickyIconCategory.None),

    /**
     * Codes 1 to 9 are food and drink icons.
     */
    Coffee(1, R.drawable.sn_coffee, StickyIconCategory.FoodAndDrink),
    CupWater(2, R.drawable.sn_cup_water, StickyIconCategory.FoodAndDrink),
    Pizza(3, R.drawable.sn_pizza, StickyIconCategory.FoodAndDrink),
    IceCream(4, R.drawable.sn_ice_cream, StickyIconCategory.FoodAndDrink),
    FastFood(5, R.drawable.sn_fast_food, StickyIconCategory.FoodAndDrink),
    Cake(6, R.drawable.sn_cake, StickyIconCategory.FoodAndDrink),
    SilverwareForkKnife(7, R.drawable.sn_silverware_fork_knife, StickyIconCategory.FoodAndDrink),
    GlassCocktail(8, R.drawable.sn_glass_cocktail, StickyIconCategory.FoodAndDrink),
    Rice(9, R.drawable.sn_rice, StickyIconCategory.FoodAndDrink),

    /**
     * Codes 10 to 18 are recreation icons.
     */
    Gamepad(10, R.drawable.sn_gamepad, StickyIconCategory.Recreation),
    Music(11, R.drawable.sn_music, StickyIconCategory.Recreation),
    Movie(12, R.drawable.sn_movie, StickyIconCategory.Recreation),
    Book(13, R.drawable.sn_book, StickyIconCategory.Recreation),
    Flower(14, R.drawable.sn_flower, StickyIconCategory.Recreation),
    HotTub(15, R.drawable.sn_hot_tub, StickyIconCategory.Recreation),
    Beach(16, R.drawable.sn_beach, StickyIconCategory.Recreation),
    Camera(17, R.drawable.sn_camera, StickyIconCategory.Recreation),
    Casino(18, R.drawable.sn_casino, StickyIconCategory.Recreation),

    /**
     * Codes 19 to 26 are sport icons.
     */
    Hiking(19, R.drawable.sn_hiking, StickyIconCategory.Sport),
    Run(20, R.drawable.sn_run, StickyIconCategory.Sport),
    Bike(21, R.drawable.sn_bike, StickyIconCategory.Sport),
    Pool(22, R.drawable.sn_pool, StickyIconCategory.Sport),
    FitnessCenter(23, R.drawable.sn_fitness_center, StickyIconCategory.Sport),
    Soccer(24, R.drawable.sn_soccer, StickyIconCategory.Sport),
    Tennis(25, R.drawable.sn_tennis, StickyIconCategory.Sport),
    Golf(26, R.drawable.sn_golf, StickyIconCategory.Sport),

    /**
     * Codes 27 to 30 are emoji icons.
     */
    EmoticonOutline(27, R.drawable.sn_emoticon_outline, StickyIconCategory.Emoji),
    EmoticonKissOutline(28, R.drawable.sn_emoticon_kiss_outline, StickyIconCategory.Emoji),
    EmoticonSadOutline(29, R.drawable.sn_emoticon_sad_outline, StickyIconCategory.Emoji),
    EmoticonCryOutline(30, R.drawable.sn_emoticon_cry_outline, StickyIconCategory.Emoji),

    /**
     * Codes 31 to 40 are office icons; from here on every category has premium set to true, so
     * icons 31 to 79 are all premium.
     */
    Work(31, R.drawable.sn_work, StickyIconCategory.Office),
    FileDocumentOutline(32, R.drawable.sn_file_document_outline, StickyIconCategory.Office),
    Email(33, R.drawable.sn_email, StickyIconCategory.Office),
    FileWordBox(34, R.drawable.sn_file_word_box, StickyIconCategory.Office),
    FilePowerPointBox(35, R.drawable.sn_file_powerpoint_box, StickyIconCategory.Office),
    FileExcelBox(36, R.drawable.sn_file_excel_box, StickyIconCategory.Office),
    FilePdfBox(37, R.drawable.sn_file_pdf_box, StickyIconCategory.Office),
    Phone(38, R.drawable.sn_phone, StickyIconCategory.Office),
    Printer(39, R.drawable.sn_printer, StickyIconCategory.Office),
    Headset(40, R.drawable.sn_headset, StickyIconCategory.Office),

    /**
     * Codes 41 to 46 are shopping icons.
     */
    Cart(41, R.drawable.sn_cart, StickyIconCategory.Shopping),
    Shopping(42, R.drawable.sn_shopping, StickyIconCategory.Shopping),
    Basket(43, R.drawable.sn_basket, StickyIconCategory.Shopping),
    Tag(44, R.drawable.sn_tag, StickyIconCategory.Shopping),
    GiftOutline(45, R.drawable.sn_gift_outline, StickyIconCategory.Shopping),
    WalletGiftcard(46, R.drawable.sn_wallet_giftcard, StickyIconCategory.Shopping),

    /**
     * Codes 47 to 58 are family icons.
     */
    HumanMale(47, R.drawable.sn_human_male, StickyIconCategory.Family),
    HumanFemale(48, R.drawable.sn_human_female, StickyIconCategory.Family),
    HomeHeader(49, R.drawable.sn_home_heart, StickyIconCategory.Family),
    HumanMaleFemale(50, R.drawable.sn_human_male_female, StickyIconCategory.Family),
    HumanPregnant(51, R.drawable.sn_human_pregnant, StickyIconCategory.Family),
    BabyBuggy(52, R.drawable.sn_baby_buggy, StickyIconCategory.Family),
    Baby(53, R.drawable.sn_baby, StickyIconCategory.Family),
    HumanMaleBoy(54, R.drawable.sn_human_male_boy, StickyIconCategory.Family),
    HumanFemaleBoy(55, R.drawable.sn_human_female_boy, StickyIconCategory.Family),
    BabyFaceOutline(56, R.drawable.sn_baby_face_outline, StickyIconCategory.Family),
    Cat(57, R.drawable.sn_cat, StickyIconCategory.Family),
    DogSide(58, R.drawable.sn_dog_side, StickyIconCategory.Family),


    /**
     * Codes 59 to 65 are medical icons.
     */
    Pill(59, R.drawable.sn_pill, StickyIconCategory.Medical),
    HeartPulse(60, R.drawable.sn_heart_pulse, StickyIconCategory.Medical),
    ToothOutline(61, R.drawable.sn_tooth_outline, StickyIconCategory.Medical),
    Needle(62, R.drawable.sn_needle, StickyIconCategory.Medical),
    Hospital(63, R.drawable.sn_hospital, StickyIconCategory.Medical),
    Stethoscope(64, R.drawable.sn_stethoscope, StickyIconCategory.Medical),
    Wheelchair(65, R.drawable.sn_wheelchair, StickyIconCategory.Medical),

    /**
     * Codes 66 to 75 are transport icons.
     */
    GasStation(66, R.drawable.sn_gas_station, StickyIconCategory.Transport),
    Car(67, R.drawable.sn_car, StickyIconCategory.Transport),
    Train(68, R.drawable.sn_train, StickyIconCategory.Transport),
    Bus(69, R.drawable.sn_bus, StickyIconCategory.Transport),
    Taxi(70, R.drawable.sn_taxi, StickyIconCategory.Transport),
    AirplaneTakeoff(71, R.drawable.sn_airplane_takeoff, StickyIconCategory.Transport),
    Motorbike(72, R.drawable.sn_motorbike, StickyIconCategory.Transport),
    Truck(73, R.drawable.sn_truck, StickyIconCategory.Transport),
    Towing(74, R.drawable.sn_towing, StickyIconCategory.Transport),
    Ferry(75, R.drawable.sn_ferry, StickyIconCategory.Transport),

    /**
     * Codes 76 to 79 are time icons, ending the sequence.
     */
    Alarm(76, R.drawable.sn_alarm, StickyIconCategory.Time),
    Bell(77, R.drawable.sn_bell, StickyIconCategory.Time),
    Timer(78, R.drawable.sn_timer, StickyIconCategory.Time),
    ClockOutline(79, R.drawable.sn_clock_outline, StickyIconCategory.Time);


    /**
     * Rebuilds an icon from the name written by writeToParcel; valueOf throws
     * IllegalArgumentException for a name that matches no constant, such as one renamed since the
     * data was written.
     */
    public static final Parcelable.Creator<StickyIcon> CREATOR = new Parcelable.Creator<StickyIcon>() {
        @Override
        public StickyIcon createFromParcel(Parcel source) {
            return StickyIcon.valueOf(source.readString());
        }

        @Override
        public StickyIcon[] newArray(int size) {
            return new StickyIcon[size];
        }
    };

    /**
     * The explicit code does not depend on declaration order, unlike ordinal(), so it stays fixed
     * even if constants are reordered.
     */
    public final int code;
    /**
     * A drawable id taken from the generated R class.
     */
    public final int iconResourceId;
    /**
     * Decides premium status and grouping through the category's fields.
     */
    public final StickyIconCategory stickyIconCategory;

    /**
     * Returns null when no icon has this code.
     */
    public static StickyIcon fromCode(int code) {
        return ExternalEnumLookup.fromCode(code);
    }

    StickyIcon(int code, int iconResourceId, StickyIconCategory stickyIconCategory) {
        this.code = code;
        this.iconResourceId = iconResourceId;
        this.stickyIconCategory = stickyIconCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name is written; the flags are ignored, and a constant keeps its identity
        // across the Parcel because it is looked up again by name.
        dest.writeString(name());
    }
}
