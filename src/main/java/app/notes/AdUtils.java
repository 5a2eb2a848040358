/*
 * Gathers static helpers next to an abstract contract whose subclasses supply lists, an enabled
 * check, items, a listener and a type. The static methods don't depend on each other or on that
 * contract. One resolves a content or file Uri to a path, and one routes a color pick into stored
 * options and a listener. Another turns a byte count into megabytes with one decimal, and the last
 * maps requester-type keys to short codes.
 */
package app.notes;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;

import com.melsavo.renvovo.RenvoVoOptions;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.attachment.Attachments;
import app.colorpicker.ColorRecord;
import app.colorpicker.ColorSelectionListener;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.dialog.TaskDispatcher;
import app.theme.ThemeAttributes;
import app.renvovo.dispatch.SwitchCallback;

public abstract class AdUtils {
    public static final int NONE = 0;

    public abstract ArrayList getAdUnits();

    public abstract ArrayList getFormats();

    public abstract ArrayList getSignals();

    public abstract ArrayList getTemplates();

    public abstract boolean isEnabled(String str);

    public abstract void setItems(ArrayList arrayList);

    public abstract void setListener(Attachments attachmentsFragmentEventListener);

    public abstract int getType();

    /**
     * For content Uris, reads the "_data" column of the first row. It returns null when the Uri is
     * null, the query returns no cursor or the cursor is empty. Any other scheme returns the Uri's
     * path as is. The cursor is closed before each return and before a thrown error is passed on.
     */
    public static String getFilePath(ContentResolver contentResolver, Uri uri) {
        Cursor cursor = null;
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try {
                cursor = contentResolver.query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String str = cursor.getString(cursor.getColumnIndex("_data"));
                        if (cursor != null) {
                            cursor.close();
                        }
                        return str;
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        } else {
            return uri.getPath();
        }
    }

    /**
     * Acts only when the Color category is available, the action code is 50 and the data is a
     * ColorRecord; otherwise it returns false and changes nothing. The record's color goes to the
     * options twice, paired once with row and once with column. The listener is called last, so
     * the options are already updated when it runs.
     */
    public static boolean handleColorAction(int i, Object data, ColorSelectionListener colorSelectionListener_) {
        if (!ShopHelper.isCategoryAvailable(Feature.Color) || i != 50) {
            return false;
        }
        if (!(data instanceof ColorRecord)) {
            return false;
        }
        ColorRecord colorRecord_ = (ColorRecord) data;
        RenvoVoOptions.INSTANCE.setSelectedColorPickerPageIndex(colorRecord_.color, colorRecord_.row);
        RenvoVoOptions.INSTANCE.addMostRecentSelectedColor(colorRecord_.color, colorRecord_.column);
        colorSelectionListener_.onColorSelected(colorRecord_.column, colorRecord_.timestamp);
        return true;
    }

    /**
     * Divides by 1024 twice, formats to one decimal with a US pattern and parses the text back, so
     * the float carries that rounding: 1572864 bytes gives 1.5.
     */
    public static float bytesToMegabytes(long bytes) {
        DecimalFormat decimalFormat_ = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat_.applyPattern("0.0");
        return Float.valueOf(decimalFormat_.format((((float) bytes) / 1024.0f) / 1024.0f).replaceAll(",", "."));
    }

    /**
     * Null or empty input gives "unspecified". "requester_type_0" through "requester_type_8" give
     * their digit, so "requester_type_3" becomes "3". Anything else, such as "requester_type_9",
     * comes back unchanged.
     */
    public static String normalizeRequesterType(String str) {
        if (TextUtils.isEmpty(str)) {
            return "unspecified";
        }
        switch (str) {
            case "requester_type_0":
                return "0";
            case "requester_type_1":
                return "1";
            case "requester_type_2":
                return "2";
            case "requester_type_3":
                return "3";
            case "requester_type_4":
                return "4";
            case "requester_type_5":
                return "5";
            case "requester_type_6":
                return "6";
            case "requester_type_7":
                return "7";
            case "requester_type_8":
                return "8";
            default:
                return str;
        }
    }

}
