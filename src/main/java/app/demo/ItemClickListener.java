/*
 * Handles taps on product rows in a shop list, where each row is an ItemViewHolder bound to a
 * ReminderRepeat adapter. A listener built with mode 0 selects the tapped product, tells the
 * adapter's AffiliateDialogFragment about it, and swaps the fragment's price group for its demo
 * group. Any other mode opens a demo for the product: a theme dialog, a generic image dialog fed
 * by ShopHelper.getDemoItems, or the cloud activity in its demo type. Both paths find the product
 * by looking up the holder's current binding position in adapter.items.
 */
package app.demo;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.cloud.RenvoVoCloudFragmentActivity;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;

public final class ItemClickListener implements View.OnClickListener
{
    /**
     * Chooses the branch in onClick: 0 is the row-click path, and every other value, including 1
     * as set by ItemViewHolder, goes to the demo path.
     */
    public final int mode;
    /**
     * Holder whose adapter, position and fragment are read at click time rather than at
     * construction, so a recycled holder resolves to whatever product it is bound to when tapped.
     */
    public final ItemViewHolder holder;

    public ItemClickListener(ItemViewHolder holder, int mode)
    {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v)
    {
        // Only 0 has its own case; the default branch catches all other modes, so a new mode value
        // would silently behave like the button path.
        switch (mode)
        {
            case 0:
            {
                // Row click: select the product and show the demo group
                final ItemViewHolder holder = this.holder;
                final ReminderRepeat adapter = holder.adapter;
                // The current binding position is used directly as an index into adapter.items, so
                // that list must be the one the adapter is displaying, or the wrong product (or an
                // out-of-range index) results.
                final int position = holder.getBindingAdapterPosition();
                final PurchaseProduct purchaseProduct = adapter.items.get(position);
                // The adapter records the selection before the fragment is told, so the fragment
                // reacts to a product already marked as selected in the list.
                adapter.selectProduct(purchaseProduct);
                final AffiliateDialogFragment fragment = adapter.fragment;
                fragment.onProductSelected(purchaseProduct);
                // Cleared after onProductSelected has run, so that call still sees the old pending
                // product, and no product remains pending once the user has picked one from the
                // list.
                fragment.pendingProduct = null;
                // INVISIBLE rather than GONE keeps the price group's space in the layout, so the
                // demo group takes its place without the surrounding views shifting.
                fragment.priceGroup.setVisibility(View.INVISIBLE);
                fragment.demoGroup.setVisibility(View.VISIBLE);
                break;
            }
            default:
            {
                // Button click: show the demo of the product
                final ItemViewHolder holder = this.holder;
                final ReminderRepeat adapter = holder.adapter;
                final int position = holder.getBindingAdapterPosition();
                final PurchaseProduct purchaseProduct = adapter.items.get(position);
                // Held as a plain Fragment here because this path only needs its parent fragment
                // manager, context and startActivity.
                final Fragment fragment = adapter.fragment;
                {
                    // Each product comes in a Lite and a full variant, and both show the same
                    // demo, so each test pairs the two; for example ColorLite and Color both open
                    // the Feature.Color images.
                    if (purchaseProduct == PurchaseProduct.ThemeLite || purchaseProduct == PurchaseProduct.Theme)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final ThemeDemoDialogFragment dialog = new ThemeDemoDialogFragment();
                        // The theme demo has its own dialog class and its own tag, so the fragment
                        // manager can tell it apart from the image demos.
                        dialog.show(manager, "THEME_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.RecordingLite || purchaseProduct == PurchaseProduct.Recording)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        // Every image demo below uses the same dialog type and the same tag and
                        // differs only in which Feature's demo items ShopHelper supplies.
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.Recording));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.ColorLite || purchaseProduct == PurchaseProduct.Color)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.Color));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.ColorBarLite || purchaseProduct == PurchaseProduct.ColorBar)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.ColorBar));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.NoteListLite || purchaseProduct == PurchaseProduct.NoteList)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.NoteList));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.CalendarLite || purchaseProduct == PurchaseProduct.Calendar)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.Calendar));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.HolidayLite || purchaseProduct == PurchaseProduct.Holiday)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.Holiday));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.StickIconLite || purchaseProduct == PurchaseProduct.StickIcon)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.StickIcon));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.MultiSyncLite || purchaseProduct == PurchaseProduct.MultiSync)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.MultiSync));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.UndoRedoLite || purchaseProduct == PurchaseProduct.UndoRedo)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.UndoRedo));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.SearchLite || purchaseProduct == PurchaseProduct.Search)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.Search));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.SelectLite || purchaseProduct == PurchaseProduct.Select)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.Select));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.AllDayLite || purchaseProduct == PurchaseProduct.AllDay)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.AllDay));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.LockRecoveryLite || purchaseProduct == PurchaseProduct.LockRecovery)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.LockRecovery));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.PrintPdfLite || purchaseProduct == PurchaseProduct.PrintPdf)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.PrintPdf));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.AppIconLite || purchaseProduct == PurchaseProduct.AppIcon)
                    {
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.AppIcon));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.Cloud)
                    {
                        // Cloud has no dialog; it launches the cloud activity in its Demo type,
                        // built from the fragment's context through requireContext.
                        fragment.startActivity(RenvoVoCloudHelper.getCloudActivityIntent(fragment.requireContext(), RenvoVoCloudFragmentActivity.Type.Demo));
                    }
                    else if (purchaseProduct == PurchaseProduct.AdFreeSub)
                    {
                        // AdFreeSub has no Lite counterpart, so it is tested alone and shows the
                        // Feature.AdFree images.
                        final FragmentManager manager = fragment.getParentFragmentManager();
                        final DemoImageDialogFragment dialog = DemoImageDialogFragment.newInstance(ShopHelper.getDemoItems(Feature.AdFree));
                        dialog.show(manager, "GENERIC_DEMO_DIALOG_FRAGMENT");
                    }
                    else if (purchaseProduct == PurchaseProduct.PremiumSubscription || purchaseProduct == PurchaseProduct.PremiumSubscription2)
                    {
                        // Both premium subscriptions reuse the cloud demo activity instead of an
                        // image dialog.
                        fragment.startActivity(RenvoVoCloudHelper.getCloudActivityIntent(fragment.requireContext(), RenvoVoCloudFragmentActivity.Type.Demo));
                    }
                    else
                    {
                        // Reached only for a product that none of the branches above names, so a
                        // new PurchaseProduct needs its own branch here or its demo button ends up
                        // at this call.
                        AppUtils.requireTrue(false);
                    }
                    break;
                }
            }
        }
    }
}
