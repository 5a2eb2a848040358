/*
 * Dialog fragment that shows a URL as its title above two choices and passes the picked choice,
 * with the full URL, to a ChoiceClickListener. The first choice's text depends on whether the URL
 * is a tel: link; the second choice is the same in both cases.
 */
package app.notes3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;
import app.layoutpicker.ChoiceClickListener;

import com.melsavo.renvovo.RenvoVoApplication;

public class UrlChooserDialog extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // Needs arguments holding both URL strings; without the bundle, or without the protocol
        // URL, the calls below throw a NullPointerException.
        Bundle arguments = getArguments();

        String url = arguments.getString("INTENT_EXTRA_URL");
        String urlWithProtocol = arguments.getString("INTENT_EXTRA_URL_WITH_PROTOCOL");

        String[] titles;
        boolean isPhoneCall = urlWithProtocol.startsWith("tel:");
        if (isPhoneCall) {
            titles = new String[]{
                    RenvoVoApplication.instance.getString(2131951903),
                    RenvoVoApplication.instance.getString(2131951911),
            };

        } else {
            titles = new String[]{
                    RenvoVoApplication.instance.getString(2131952231),
                    RenvoVoApplication.instance.getString(2131951911),
            };
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
        builder.setTitle(url);
        // The listener gets the same titles array and the protocol URL, so a clicked index matches
        // the entry shown at that position.
        DialogInterface.OnClickListener listener = new ChoiceClickListener(
                this, urlWithProtocol, titles, 2);
        builder.setItems(titles, listener);

        return builder.create();
    }
}
