package app.attachment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import newitem.NewItemType;

/**
 * The rows of the add button's chooser, one per NewItemType in declaration order, so a row's
 * position is the index of its type.
 */
public final class NewItemAdapter extends ArrayAdapter<NewItemType> {

    public NewItemAdapter(Context context) {
        super(context, android.R.layout.select_dialog_item, android.R.id.text1, NewItemType.values());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).stringResourceId);
        return view;
    }
}
