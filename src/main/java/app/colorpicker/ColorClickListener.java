/*
 * Handles clicks inside the color picker dialog, choosing what to do from an action code fixed at
 * construction. Action 0 flips the view flipper between pages 0 and 1, action 1 commits the
 * selected color, and any other value opens a hex-entry dialog whose target is the picker.
 * Committing either saves the choice to the options singleton and notifies the target fragment,
 * or, when the color feature is unavailable, hands a ColorRecord with request code 50 to a paywall
 * or shop dialog; the picker is dismissed in each of these three branches.
 */
package app.colorpicker;

import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.paywall.ActivityResultProvider;
import app.theme2.ThemeHelper;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;

public final class ColorClickListener
    implements View.OnClickListener
{
    /**
     * Action code: 0 toggles pages, 1 confirms the selection, anything else opens hex input.
     */
    public final int action;
    public final ColorPickerDialog target;


    public ColorClickListener(
        ColorPickerDialog target,
        int action)
    {
        this.action = action;
        this.target = target;
    }


    @Override
    public final void onClick(View view)
    {
        switch(this.action)
        {
            case 0:
            {
                ColorPickerDialog target = this.target;
                int displayedChild = target.viewFlipper.getDisplayedChild();
                // Any displayed child other than 0 sends the flipper back to page 0; for example,
                // child 1 leads to showPage(0, true).
                if(displayedChild == 0)
                    target.showPage(1,
                                    true);
                else
                    target.showPage(0,
                                    true);
            }
            break;
            case 1:
            {
                ColorPickerDialog target = this.target;
                // With no selection, requireTrue(false) runs and the dialog is not dismissed.
                if(target.selectedColor != null)
                {
                    Fragment attachment = target.getTargetFragment();

                    if(ShopHelper.isCategoryAvailable(Feature.Color))
                    {
                        RenvoVoOptions options = RenvoVoOptions.INSTANCE;
                        // The palette index and the recent color are stored before the listener
                        // check, so the options are updated even when the target fragment does not
                        // implement ColorSelectionListener.
                        options.setSelectedColorPickerPageIndex(target.pickerType,
                                                   target.selectedPalette);

                        options.addMostRecentSelectedColor(target.pickerType,
                                                 target.selectedColor);
                        if(attachment instanceof ColorSelectionListener)
                        {
                            int color = target.selectedColor;
                            // Only a fully opaque color may be passed to the listener; requireTrue
                            // enforces this.
                            AppUtils.requireTrue(ThemeHelper.isFullyOpaque(color));

                            ColorSelectionListener listener = (ColorSelectionListener)attachment;
                            int selectedColor = target.selectedColor;
                            long fakeId = target.fakeId;
                            listener.onColorSelected(selectedColor,
                                                     fakeId);
                        }
                    }
                    else if(paywall.CursorUtils.shouldUsePaywallAsShop())
                    {
                        if(attachment instanceof ActivityResultProvider)
                        {
                            ActivityResultProvider provider = (ActivityResultProvider)attachment;
                            // The ColorRecord carries the picker type, palette, color and fakeId
                            // together with request code 50; nothing is launched if the target
                            // fragment is not an ActivityResultProvider.
                            paywall.CursorUtils.launchPaywall(target.requireActivity(),
                                         provider.getResultLauncher(),
                                         50,
                                         new ColorRecord(target.pickerType,
                                                         target.selectedPalette,
                                                         target.selectedColor,
                                                         target.fakeId));
                        }
                    }
                    else
                    {
                        ShopHelper.showShopDialog(target.getParentFragmentManager(),
                                                  PurchaseProduct.ColorLite,
                                                  attachment,
                                                  50,
                                                  new ColorRecord(target.pickerType,
                                                                  target.selectedPalette,
                                                                  target.selectedColor,
                                                                  target.fakeId));
                    }

                    // Reached from all three branches, including when the target fragment lacks
                    // the expected interface.
                    target.dismiss();
                }
                else
                    AppUtils.requireTrue(false);
            }
            break;
            default:
            {
                Fragment target = this.target;
                // getClass acts as a null check, so a null target fails here before the hex dialog
                // is created.
                target.getClass();
                HexColorDialogFragment fragment = new HexColorDialogFragment();
                // The picker becomes the hex dialog's target fragment with request code 0.
                fragment.setTargetFragment(target,
                                     0);
                fragment.show(target.getParentFragmentManager(),
                                     "HEX_COLOR_STRING_INPUT_DIALOG_FRAGMENT");
            }
        }
    }
}
