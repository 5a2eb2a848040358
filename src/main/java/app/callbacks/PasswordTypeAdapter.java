/*
 * Lists the three lock types for SetupPasswordDialog as plain one-line rows, in the order of
 * TYPES.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.PasswordType;
import sortdialog.ViewClickListener;

/**
 * The lock types SetupPasswordDialog offers on its first page; a tap on one opens its page
 * (ViewClickListener kind 2).
 */
public final class PasswordTypeAdapter extends BaseAdapter {

    /**
     * Row count and order come from this array alone; getItem and getItemId index it by position.
     */
    public static final PasswordType[] TYPES = { PasswordType.Pin, PasswordType.Pattern, PasswordType.Text };

    public final SetupPasswordDialog dialog;

    public PasswordTypeAdapter(SetupPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public Object getItem(int position) {
        return TYPES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, but its text and click listener are set again on
        // every call, so it never keeps the type it showed before.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        PasswordType type = TYPES[position];
        view.setText(type.stringResourceId);
        view.setOnClickListener(new ViewClickListener(this, 2, type));
        return view;
    }
}
