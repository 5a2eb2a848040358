/*
 * RecyclerView adapter for the shop's product list: each row is bound from one PurchaseProduct,
 * with icon, texts and price taken from ShopHelper and from the fragment's productDetails map.
 * selectedProduct is the only state that changes. selectProduct sets it and rebinds every row, so
 * the old row collapses and the new one expands in the same pass.
 */
package app.demo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.melsavo.renvovo.R;

import java.util.List;

/**
 * The product rows of the shop dialog. The selected row shows its details and demo button.
 */
public final class ReminderRepeat extends RecyclerView.Adapter<ItemViewHolder>
{
    public final AffiliateDialogFragment fragment;
    public final List<PurchaseProduct> items;
    /**
     * Null until selectProduct is called, so no row starts expanded.
     */
    public PurchaseProduct selectedProduct;

    public ReminderRepeat(AffiliateDialogFragment fragment, List<PurchaseProduct> items)
    {
        this.fragment = fragment;
        this.items = items;
    }

    public final void selectProduct(PurchaseProduct product)
    {
        selectedProduct = product;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_product_item, parent, false);
        return new ItemViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position)
    {
        PurchaseProduct product = items.get(position);
        Feature feature = ShopHelper.getFeature(product);
        // PurchaseProduct is an enum, so == here is the same as equals.
        boolean selected = product == selectedProduct;
        boolean owned = ShopHelper.isOwned(product);

        // A null feature means no feature lists this product, so the row uses the generic premium
        // icon and description.
        holder.iconImage.setImageResource(feature == null ? R.drawable.ic_shop_premium : feature.iconResourceId);
        holder.titleText.setText(ShopHelper.getProductTitle(product));
        holder.summaryText.setText(feature == null ? R.string.shop_premium_short_description : feature.shortDescriptionResourceId);
        holder.captionText.setText(product.isInApp() ? R.string.shop_one_time : R.string.shop_subscription);

        ProductDetails details = fragment.productDetails.get(product);
        // The price stays blank while billing has not delivered details for this product, or when
        // the details carry no offer.
        String price = details == null ? null : ShopHelper.getFormattedPrice(details);
        holder.countText.setText(price == null ? "" : price);
        holder.badgeText.setVisibility(owned ? View.VISIBLE : View.GONE);

        // Rows are recycled, so every view that depends on selection is set on both branches; a
        // reused row would otherwise keep the last row's expanded look.
        holder.selected = selected;
        holder.expanded = selected;
        holder.rowLayout.setBackgroundResource(selected ? R.color.shop_selected_row : android.R.color.transparent);
        holder.detailLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.detailTitle.setText(ShopHelper.getProductTitle(product));
        holder.detailSubtitle.setText(feature == null ? R.string.shop_premium_short_description : feature.shortDescriptionResourceId);
        // Only the last row drops its divider; with 4 items, only position 3 hides it.
        holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }
}
