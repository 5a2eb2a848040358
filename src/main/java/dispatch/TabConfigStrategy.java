package dispatch;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melsavo.renvovo.R;

/**
 * Tab set-up for a pager's tabs; kind picks the pager. Kind 21 names the three pages of the colour
 * tab dialog: colour, label and settings.
 */
public final class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    public final int kind;

    public TabConfigStrategy(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText(R.string.color_tab_color);
                break;
            case 1:
                tab.setText(R.string.color_tab_label);
                break;
            default:
                tab.setText(R.string.color_tab_settings);
                break;
        }
    }
}
