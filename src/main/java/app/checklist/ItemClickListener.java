/*
 * Routes a click by type code: 0 removes an item through ChecklistAdapter.removeItem, and any
 * other code closes the host screen.
 */
package app.checklist;

import android.view.View;

import com.melsavo.renvovo.NewGenericFragmentActivity;

public final class ItemClickListener implements View.OnClickListener {

    public final ChecklistAdapter adapter;
    public final int type;


    public ItemClickListener(ChecklistAdapter adapter, int type) {
        super();

        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                ChecklistAdapter.removeItem(this.adapter, true);
            }
            break;

            // The host activity must be a NewGenericFragmentActivity, or the cast throws.
            default: {
                ((NewGenericFragmentActivity) this.adapter.fragment.requireActivity()).closeScreen();
            }
            break;
        }
    }
}
