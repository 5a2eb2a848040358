/*
 * Lists every CloudProvider in declaration order as a single-choice row and marks the one passed
 * in. getView draws the check on each row itself, by comparing the row's provider with selected.
 */
package app.cloud.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

/**
 * The cloud providers of the provider dialog, one checkable row each, the current one checked.
 */
public final class CloudAccountAdapter extends ArrayAdapter<CloudProvider> {

    public final CloudProvider selected;

    public CloudAccountAdapter(Context context, CloudProvider selected) {
        super(context, android.R.layout.simple_list_item_single_choice, CloudProvider.values());
        this.selected = selected;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        CloudProvider provider = getItem(position);
        view.setText(provider.stringResourceId);
        view.setChecked(provider == selected);
        return view;
    }
}
