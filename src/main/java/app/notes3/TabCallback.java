/*
 * Bundles several callbacks for the notes tab screen, each acting on the host NotesTabsFragment.
 * onConfigureTab names each TabLayout tab from the adapter's TabInfo at the same position. call()
 * decides scroll button visibility from measured widths, and accept() acts on a value according to
 * kind. The two prompt paths show a MessageDialogFragment targeted at the host with request code
 * 25 or 40, which NotesTabsFragment.onPositiveClicked turns into a cloud sync or backup settings.
 * Both prompts share one fragment tag, so neither is shown while a dialog with that tag is
 * present.
 */
package app.notes3;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melsavo.renvovo.AppOptions;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Callback;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.MessageDialogFragment;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;

import app.cloud.account.CloudProvider;
import app.model.TabInfo;
import app.notes2.SwitchTabDialogFragment;
import strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * kind selects what onValue does. 0 shows the switch-tab dialog, 2 the confirm-sync prompt, and
 * any other value the confirm-backup prompt. onConfigureTab() labels tabs and call() shows or hides the scroll
 * button.
 */
public final class TabCallback implements Selectable, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, Callback {

    // region Members
    public final int kind;
    public final NotesTabsFragment host;
    // endregion

    // region Constructor
    public TabCallback(NotesTabsFragment host, int kind) {

        this.kind = kind;
        this.host = host;
    }
    // endregion

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Tab position p is named from adapter entry p, so the pager and the tab list must hold
        // the same tabs in the same order.
        TabInfo tabInfo = (TabInfo) host.pagerAdapter.tabInfos.get(position);
        tab.setText(AppUtils.getNavigationTitle(tabInfo));
    }

    @Override
    public void call() {
        if (((MainActivity) host.requireActivity()) == null) {
            return;
        }

        View childAt0 = host.tabLayout.getChildAt(0);
        if (childAt0 != null) {
            int tabContainerWidth = host.tabContainer.getWidth();
            // The button counts as at least 36 dp, so an unmeasured button of width 0 still
            // counts. Example: a 1000 px container, 36 dp as 108 px and a 1200 px strip make the
            // button visible.
            int scrollButtonWidth = Math.max(AppUtils.dpToPxInt(36.0F), host.scrollButton.getWidth());
            int availableSpace = tabContainerWidth + scrollButtonWidth;
            if (childAt0.getWidth() > availableSpace) {
                host.scrollButton.setVisibility(View.VISIBLE);
            } else {
                host.scrollButton.setVisibility(View.GONE);
            }
        } else if (host.tabLayout.getTabCount() > 8) {
            host.scrollButton.setVisibility(View.VISIBLE);
        } else {
            host.scrollButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void accept(Object r) {

        @SuppressWarnings("unchecked") final NotesTabsFragment host = this.host;

        switch (kind) {
            case 0 -> {
                // For kind 0 the value must be an ArrayList of TabInfo, since it is cast to one
                // for the bundle.
                final List<TabInfo> tabInfoList = (List<TabInfo>) r;
                int selectedIndex = host.tabLayout.getSelectedTabPosition();
                SwitchTabDialogFragment switchTabDialogFragment = new SwitchTabDialogFragment();
                Bundle args = new Bundle();
                args.putParcelableArrayList(
                    "INTENT_EXTRA_TAB_INFOS",
                    (ArrayList<TabInfo>) tabInfoList);
                args.putInt("INTENT_EXTRA_SELECTED_INDEX", selectedIndex);
                switchTabDialogFragment.setArguments(args);
                switchTabDialogFragment.setTargetFragment(host,  0);
                switchTabDialogFragment.show(host.getParentFragmentManager(), "SWITCH_TAB_DIALOG_FRAGMENT");
                // The analytics instance is created on first use and kept in AppUtils.analytics
                // for later calls.
                if (AppUtils.analytics == null) {
                    AppUtils.analytics = FirebaseAnalytics.getInstance(RenvoVoApplication.instance);
                }
                FirebaseAnalytics firebaseAnalytics = AppUtils.analytics;
                if (firebaseAnalytics != null) {
                    Bundle screenParams = new Bundle();
                    screenParams.putString("screen_class", "SwitchTabDialogFragment");
                    firebaseAnalytics.logEvent("screen_view", screenParams);
                }
            }
            case 2 -> {
                // For kind 2 the value is a Boolean; false shows and records nothing.
                final boolean show = (Boolean) r;
                if (!show) {
                    return;
                }

                androidx.fragment.app.FragmentManager fragmentManager = host.getParentFragmentManager();
                androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag("GENERIC_CONFIRM_DIALOG_FRAGMENT");
                // Only when no dialog with this tag is showing, the next due time and shown count
                // are updated before showing, so the limit of 4 showings checked in
                // NotesTabsFragment includes this one.
                if (fragment == null) {
                    // Ask again in 45 days.
                    long nextShownTimestampMilli = System.currentTimeMillis() + 3888000000L;
                    AppOptions.setConfirmSyncDialogNextShownTimestamp(nextShownTimestampMilli);
                    int count = AppOptions.getConfirmSyncDialogShownCount();
                    AppOptions.setConfirmSyncDialogShownCount(count + 1);
                    int title;
                    int message;
                    // Title and message follow the cloud provider; any provider other than
                    // RenvoVoCloud is checked by requireTrue to be GoogleDrive.
                    CloudProvider provider = RenvoVoOptions.INSTANCE.getCloudProvider();
                    if (provider == CloudProvider.RenvoVoCloud) {
                        title = 2131952597;
                        message = 2131952595;
                    } else {
                        AppUtils.requireTrue(provider == CloudProvider.GoogleDrive);
                        title = 2131952591;
                        message = 2131952589;
                    }
                    // Request code 25 sends a positive click to
                    // NotesTabsFragment.onPositiveClicked, which logs it and requests a cloud
                    // sync.
                    MessageDialogFragment dialogFragment = MessageDialogFragment.newInstanceFromResources(
                            false,
                            title,
                            message,
                            2131952585,
                            25);
                    dialogFragment.setTargetFragment(host,  0);
                    dialogFragment.show(
                            fragmentManager,
                            "GENERIC_CONFIRM_DIALOG_FRAGMENT");
                    AppUtils.logAnalyticsEvent("confirm_sync_dialog_impress", null);
                }
            }
            default -> {
                final boolean show = (Boolean) r;
                if (show) {

                    androidx.fragment.app.FragmentManager fragmentManager = host.getParentFragmentManager();
                    androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag("GENERIC_CONFIRM_DIALOG_FRAGMENT");
                    if (fragment == null) {

                        // Storing the showing time makes the backup condition in
                        // NotesTabsFragment, a stored time of zero or less, false while the
                        // preference keeps a positive value.
                        long newTimestampMilli = System.currentTimeMillis();

                        StringUtils.putLong(
                                RenvoVoApplication.instance.preferences,
                                "CONFIRM_BACKUP_DIALOG_FRAGMENT_SHOWN_TIMESTAMP",
                                newTimestampMilli);

                        // Request code 40 makes a positive click open backup settings through
                        // onPositiveClicked.
                        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstanceFromResources(
                                false,
                                2131951726,
                                2131951725,
                                2131951724,
                                40);
                        dialogFragment.setTargetFragment(host,  0);
                        dialogFragment.show(
                                fragmentManager,
                                "GENERIC_CONFIRM_DIALOG_FRAGMENT");
                        host.requireActivity();
                    }
                }
            }
        }
    }
}
