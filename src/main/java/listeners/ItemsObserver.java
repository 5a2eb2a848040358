package listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.colorbar.SwatchAdapter;
import app.colorbar.SwatchItem;
import app.colorbar.SwatchPageFragment;
import app.model.Note2;
import app.theme2.ThemeHelper;

import com.melsavo.renvovo.Selectable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills a page once its data has loaded; kind picks the page. Kind 8 is a colour swatch page: the
 * rows {color_index, custom_color, count} become one swatch per colour shown, with the number of
 * its notes, after a first swatch without colour that counts them all. The colour in the arguments
 * is marked selected; the list replaces the progress bar.
 */
public final class ItemsObserver implements Selectable {

    public final Fragment fragment;
    public final Bundle arguments;
    public final ProgressBar progressBar;
    public final int kind;

    public ItemsObserver(Fragment fragment, Bundle arguments, ProgressBar progressBar, int kind) {
        this.fragment = fragment;
        this.arguments = arguments;
        this.progressBar = progressBar;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        SwatchPageFragment page = (SwatchPageFragment) fragment;
        int[] themeColors = Note2.getCurrentThemeColors();
        // A colour slot shows its theme colour; an unset slot shows the custom colour. Rows that
        // show the same colour are counted together.
        LinkedHashMap<Integer, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        for (int[] row : (List<int[]>) value) {
            int color = ThemeHelper.isUnset(row[0]) ? row[1] : themeColors[row[0] % themeColors.length];
            Integer count = counts.get(color);
            counts.put(color, (count == null ? 0 : count) + row[2]);
            total += row[2];
        }
        ArrayList<SwatchItem> items = new ArrayList<>();
        items.add(new SwatchItem(total, null));
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            items.add(new SwatchItem(entry.getValue(), entry.getKey()));
        }
        Integer selectedColor = arguments.containsKey("INTENT_EXTRA_SELECTED_COLOR") ? arguments.getInt("INTENT_EXTRA_SELECTED_COLOR") : null;
        page.adapter = new SwatchAdapter(page, items, selectedColor);
        page.recyclerView.setAdapter(page.adapter);
        progressBar.setVisibility(View.GONE);
        page.recyclerView.setVisibility(View.VISIBLE);
        // A page already resumed has tried to scroll before its swatches were there.
        if (page.loaded) {
            page.scrollToSelected();
        }
    }
}
