/*
 * Holds the icon and title views of one RecyclerView row backed by NoteAdapter, giving the title
 * the primary typeface and putting a ClickDispatcher on the whole row.
 */
package app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;
import app.listeners.ClickDispatcher;

public final class NoteListViewHolder extends RecyclerView.ViewHolder {
  public final NoteAdapter adapter;
  public final ImageView icon;
  public final TextView title;

  public NoteListViewHolder(NoteAdapter adapter, View itemView) {
    super(itemView);

    this.adapter = adapter;

    icon = itemView.findViewById(R.id.image);
    title = itemView.findViewById(R.id.title);

    // Applied once at creation, so recycled rows keep the typeface without rebinding.
    AppUtils.applyTypefaceRecursive(title, Fonts.primaryTypeface);

    itemView.setOnClickListener(
        new ClickDispatcher(this, 29));
  }
}
