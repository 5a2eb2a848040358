/*
 * Binds one section of a sectioned RecyclerView of notes: its header, loading row, empty row and
 * one row per note bundle, which it reads from the host on every call rather than caching a list.
 * Row binding runs in a fixed order. It first reads the note, the shared preferences and the
 * host's view mode and shows or hides the individual views. It then derives the three container
 * rows and their RelativeLayout rules from those visibilities, so later steps depend on earlier
 * ones. Selection is a set of section-relative indexes that taps, long presses, selectAll and
 * selectRange change and getSelectedItems reads back. Grid heights, collage width and theme values
 * are cached in fields, and a freshly synced note flashes an animated background once before the
 * host's highlight is cleared.
 */
package app.notes3;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.DateStyle;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.attachment.CollageView;
import com.melsavo.renvovo.ui.EllipsizeTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import app.cache.TitleSpanCache;
import app.dialog.CalendarWidgetUpdater;
import app.events.RippleUtils;
import app.layout.ViewMode;
import app.listener.PreDrawListener;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.reminder.CalendarEventType;
import app.reminder.ReminderHelper;
import app.highlight.HighlightState;
import app.theme2.ThemeHelper;
import app.widget.FadingAnimationDrawable;
import drag.ItemMoveCallback;

/**
 * One section of the sectioned adapter. As an ItemMoveCallback it also vets drag moves before
 * passing them to the host's action handler.
 */
public final class NoteListAdapter
      extends Section
      implements ItemMoveCallback
{
   // [] Members.
   public    final @NonNull SectionHost host;
   /**
    * One dp in pixels. The collage bottom margin subtracts it when the body text is shown, and the
    * collage gets a negative margin of this size when the body is hidden.
    */
   public    final int                 gapPx;
   /**
    * Chooses the header text in onBindHeaderViewHolder; a value outside the five handled cases
    * fails requireTrue there.
    */
   public    final @NonNull SectionType       listType;
   /**
    * Indexes within this section's note list, not adapter positions. A set lets a single
    * remove-then-add toggle a row. getSelectedItems skips any index that is no longer inside the
    * current list.
    */
   public    final @NonNull HashSet<Integer>  selectedPositions = new HashSet<>();
   /**
    * When true, collages are laid out through updateLayout with the cached collageWidth. When
    * false, setAttachments receives only the list. The two-argument constructor always sets true.
    */
   public    final boolean fixedCollageWidth;
   /**
    * Last positive measured width of any bound collage in this section, shared by all rows; stays
    * 0 until some collage has been laid out with a width.
    */
   public    int collageWidth  = 0;

   /**
    * Fade-in and fade-out time for the sync highlight animation, read from the platform's medium
    * animation time in loadThemeAttrs.
    */
   public    int fadeDuration;
   /**
    * Colour data resolved from the theme attribute metaReverse; selected rows are drawn with it
    * instead of the note's own colour.
    */
   public    int selectedColor;
   /**
    * Drawable resource resolved from icnReverseSelect, shown on selected and host-highlighted
    * rows.
    */
   public    int selectedIconRes;

   /**
    * Cached cell heights per orientation and grid mode, filled lazily by gridItemHeight. A value
    * of 0 or less means not yet computed.
    */
   public    int   portraitGridHeight;
   public    int   portraitCompactGridHeight;
   public    int   landscapeGridHeight;
   public    int   landscapeCompactGridHeight;

   public static @Nullable String sharedText = null;

   // [] Constructors.
   public NoteListAdapter(@NonNull SectionHost host, @LayoutRes int layoutRes, @NonNull SectionType listType, boolean fixedCollageWidth) {
      // The one-argument config sets no footer layout, and layoutRes becomes the empty-state
      // layout.
      super(createItemConfig(layoutRes));

      this.host = host;
      this.listType = listType;
      this.loadThemeAttrs();
      gapPx = AppUtils.dpToPxInt(1.0f);
      this.fixedCollageWidth = fixedCollageWidth;
   }

   /**
    * Uses the fixed grid content layout as the footer and the grid item header layout as the
    * empty-state layout, and always uses a fixed collage width.
    */
   public NoteListAdapter(@NonNull SectionHost host, @NonNull SectionType listType) {
      super(createItemConfig(R.layout.main_note_grid_content, R.layout.main_note_grid_item_header));

      this.host = host;
      this.listType = listType;
      this.loadThemeAttrs();
      gapPx = AppUtils.dpToPxInt(1.0f);
      this.fixedCollageWidth = true;
   }

   // [] Getters.
   @Override
   public int getContentItemsTotal() {
      // Asks the host each time, so the row count always follows the host's current list for this
      // section.
      return host.getNoteBundles(this).size();
   }

   // [] Methods.
   // [x] Inherited methods.
   @Override
   public @NonNull RecyclerView.ViewHolder getEmptyViewHolder(@NonNull View view) {
      // Empty-state views get an ItemHolder2, the only holder type that onViewRecycled reports
      // back to the host.
      return new ItemHolder2(this, view);
   }

   @Override
   public @NonNull RecyclerView.ViewHolder getLoadingViewHolder(@NonNull View view) {
      // The holder whose anchor height and view mode onBindLoadingViewHolder sets.
      return new LayoutViewHolder(this, view);
   }

   @Override
   public boolean onItemMove(int fromPosition, int toPosition) {
      final @NonNull SectionHost host = this.host;
      final @NonNull SectionedRecyclerViewAdapter adapterOwner = host.getAdapter();

      if (fromPosition < 0 ||
          toPosition < 0) {
         return false;
      }

      final int itemCount = adapterOwner.getItemCount();

      if (fromPosition >= itemCount ||
          toPosition >= itemCount) {
         return false;
      }

      // Only move items which belong to this section.
      if (adapterOwner.getSectionForPosition(fromPosition) != this) {
         return false;
      }
      if (adapterOwner.getSectionForPosition(toPosition) != this) {
         return false;
      }
      // Converts only the target to an index in this section, so a drop onto this section's header
      // or footer position is rejected by the range test below.
      final int toIndex = adapterOwner.getPositionInSection(toPosition);
      if (toIndex < 0 || toIndex >= host.getNoteBundles(this).size()) {
         return false;
      }

      // The handler receives the raw adapter positions, not section indexes, and is responsible
      // for reordering the data.
      host.getActionHandler().onItemMoved(fromPosition, toPosition);

      return true;
   }

   @Override
   public @NonNull RecyclerView.ViewHolder getHeaderViewHolder(@NonNull View view) {
      return new HeaderViewHolder(this, view);
   }

   @Override
   public @NonNull RecyclerView.ViewHolder getItemViewHolder(@NonNull View view) {
      final @NonNull NoteHolder holder = new NoteHolder(view);
      view.setOnClickListener(v -> onRowClick(holder));
      view.setOnLongClickListener(v -> onRowLongClick(holder));
      return holder;
   }

   /**
    * A long press on a note row, on lists whose host lets rows be selected: it toggles this row;
    * the host's action handler then starts the selection's action mode, or updates or ends it.
    */
   public boolean onRowLongClick(@NonNull NoteHolder holder) {
      final int adapterPosition = holder.getBindingAdapterPosition();
      // NO_POSITION occurs while the holder is not bound to a current position. When the host does
      // not allow swipes, returning false leaves the long press unconsumed.
      if (adapterPosition == RecyclerView.NO_POSITION || !host.isSwipeEnabled()) {
         return false;
      }
      final int position = host.getAdapter().getPositionInSection(adapterPosition);
      // remove returns false when the index was absent, so this both tests and toggles. For
      // example, with {2, 5}, a long press on 5 leaves {2} and a long press on 3 gives {2, 3, 5}.
      if (!selectedPositions.remove(position)) {
         selectedPositions.add(position);
      }
      // Rebinds only this row, so onBindItemViewHolder redraws it with the selected colour and
      // icon, or without them.
      host.getAdapter().notifyItemChanged(adapterPosition);
      host.getActionHandler().onItemLongClick();
      return true;
   }

   /**
    * A tap on a note row. While some rows are selected the tap toggles this one first; the host's
    * action handler then opens the note, or updates or ends the selection.
    */
   public void onRowClick(@NonNull NoteHolder holder) {
      final int adapterPosition = holder.getBindingAdapterPosition();
      if (adapterPosition == RecyclerView.NO_POSITION) {
         return;
      }
      final int position = host.getAdapter().getPositionInSection(adapterPosition);
      // With nothing selected, a tap does not change the selection and only reaches the handler
      // below.
      if (!selectedPositions.isEmpty()) {
         if (!selectedPositions.remove(position)) {
            selectedPositions.add(position);
         }
         host.getAdapter().notifyItemChanged(adapterPosition);
      }
      // The handler is called in both cases with the section index, after any toggle, so it sees
      // the updated selection.
      host.getActionHandler().onItemClick(this, position);
   }

   @Override
   public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
      // Only empty-state holders are reported to the host; note, header and loading holders are
      // ignored here.
      if (holder instanceof ItemHolder2) this.host.onItemRecycled((ItemHolder2)holder);
   }

   @Override
   public void onBindLoadingViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {

      // The cast assumes the library binds this section's loading slot with the holder created by
      // getLoadingViewHolder.
      final @NonNull LayoutViewHolder holder = (LayoutViewHolder)viewHolder;
      final @NonNull SectionHost host = this.host;

      //
      // Height
      //

      int height = host.getSectionOffset(this);
      final @NonNull View anchor = holder.anchor;

      // The height comes from host.getSectionOffset. Calling setLayoutParams again makes the view
      // request layout, which changing the params object alone does not.
      anchor.getLayoutParams().height = height;
      anchor.setLayoutParams(anchor.getLayoutParams());

      //
      // ViewMode
      //

      ViewMode viewMode = RenvoVoOptions.INSTANCE.getLayout(host.getLayoutKey());

      // When the mode has just changed to StaggeredGrid, the update of holder.viewMode is left to
      // the PreDrawListener, which receives the holder and the constant 3; header binding passes
      // 4. In every other case the mode is recorded at once.
      if (viewMode != holder.viewMode && viewMode == ViewMode.StaggeredGrid) {
         final @NonNull View holderView = holder.itemView;
         holderView.getViewTreeObserver().addOnPreDrawListener(
            new PreDrawListener(this, holderView, holder, 3)
         );
      }
      else {
         holder.viewMode = viewMode;
      }

   }

   @Override
   public void onBindHeaderViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {

      final @NonNull HeaderViewHolder holder = (HeaderViewHolder)viewHolder;
      final @NonNull SectionHost host = this.host;

      //
      // Header Top Padding
      //

      int paddingTop = host.getHeaderCount(this);
      final @NonNull TextView headerText = holder.header;

      headerText.setPadding(0, paddingTop, 0, 0);

      final @NonNull View holderView = holder.itemView;

      // The tap-handler tag is cleared first because header holders are reused. Only the Pinned
      // case sets it again, so a recycled Pinned header does not carry the tag into another
      // section.
      holderView.setTag(R.id.tag_tap_handler, null);

      switch (this.listType) {
         case Normal:
            headerText.setText(R.string.main_grid_fragment_toolbar_basic_text_other_notes);
            break;
         case Pinned:
            holderView.setTag(R.id.tag_tap_handler, true);
            headerText.setText(R.string.main_grid_fragment_toolbar_basic_text_pinned_notes);
            break;
         case Notes:
            // Notes sections use the host's title as spannable text. A null title clears text left
            // from a previous binding.
            CharSequence sectionHeaderTitle = host.getSectionTitle(this);

            if (sectionHeaderTitle != null) {
               headerText.setText(sectionHeaderTitle, TextView.BufferType.SPANNABLE);
            }
            else {
               headerText.setText(null);
            }

            break;
         case Archive:
            headerText.setText(R.string.note_list_activity_toolbar_title_archive);
            break;
         case Trash:
            headerText.setText(R.string.note_list_activity_toolbar_title_trash);
            break;
         default:
            // Any list type not listed above fails this check.
            AppUtils.requireTrue(false);
            break;
      }

      //
      // ViewMode
      //

      ViewMode viewMode = RenvoVoOptions.INSTANCE.getLayout(host.getLayoutKey());

      if (viewMode != holder.viewMode && viewMode == ViewMode.StaggeredGrid) {
         holderView.getViewTreeObserver().addOnPreDrawListener(
            new PreDrawListener(this, holderView, holder, 4)
         );
      }
      else {
         holder.viewMode = viewMode;
      }

   }

   @Override
   public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

      final @NonNull NoteHolder      holder      = (NoteHolder)viewHolder;

      // [] Initialization.
      NoteBundle noteBundle = (NoteBundle) host.getNoteBundles(this).get(position);

      boolean shouldHighlight = false;

      // A highlight counts only within 8000 ms after its timestamp. For example, with a timestamp
      // of 10000, binding at 17000 compares the note, while binding at 18001, or at any time
      // before 10000, clears the highlight. The note must match both the synced timestamp and the
      // uuid.
      final @Nullable HighlightState syncHighlightState = host.getHighlightState();

      if (syncHighlightState != null) {
         long currentTimestamp = System.currentTimeMillis();

         if (syncHighlightState.timestamp > currentTimestamp ||
             (syncHighlightState.timestamp + 8000L) < currentTimestamp) {
            host.clearHighlight();
         }
         else {
            Note2 note = noteBundle.getNote();

            if (note.getSyncedTimestamp() == syncHighlightState.timestamp &&
                note.getUuid().equals(syncHighlightState.uuid)) {

               shouldHighlight = true;
            }
         }
      }

      // [] Note color.
      Note2         entity = noteBundle.getNote();

      int    backgroundColor = entity.getColor();
      String title           = entity.getTitle();
      String liteBody        = entity.getLiteBody();
      String label           = entity.getLabel();
      boolean isChecked      = entity.isChecked();
      boolean isLocked       = entity.isLocked();
      CalendarEventType eventType = entity.getReminderType();

      // [] Attachments.
      final @NonNull String countString = RenvoVoApplication.instance.preferences.getString("VISIBLE_ATTACHMENT_COUNT", "-1");

      int attachmentCount;
      try {
         attachmentCount = Integer.parseInt(countString);
      }
      catch (NumberFormatException e) {
         attachmentCount = -1;
      }

      final @NonNull List attachments = noteBundle.getAttachments();
      final @NonNull List visibleAttachments;

      // With a count of 2 and five attachments, the first two are shown. With a count of 4 and
      // three attachments, Math.min keeps all three. subList is a view onto the bundle's list, not
      // a copy.
      if (attachmentCount == -1) {
         visibleAttachments = attachments;
      } else {
         visibleAttachments = attachments.subList(0, Math.min(attachments.size(), attachmentCount));
      }

      // Holds the bundle's recordings; only whether this list is empty is used, to decide the
      // label icon further down.
      final @NonNull List labels = noteBundle.getRecordings();

      // [] References.
      final @NonNull View rlNoteHeader = holder.topRow;

      final @NonNull TextView tvNoteTitle = holder.titleText;

      final @NonNull View rlNoteFooter = holder.bottomRow;

      final @NonNull View flNoteFullContent      = holder.collageContainer;
      final @NonNull TextView  tvListItemsSummary  = holder.previewText;
      final @NonNull CollageView svNoteAttachments  = holder.collage;
      final @NonNull EllipsizeTextView   tvNoteContent       = holder.bodyText;

      final @NonNull ImageView  ivRowLock              = holder.listLockIcon;
      final @NonNull ImageView  ivNoteFullViewLock     = holder.gridLockIcon;
      final @NonNull ImageView  ivSelectionIcon        = holder.selectionIcon;
      final @NonNull ImageView  icon14NoteLock         = holder.compactLockIcon;
      final @NonNull ImageView  ivAttachmentIcon       = holder.attachmentIcon;
      final @NonNull ImageView  ivLabelIcon            = holder.labelIcon;
      final @NonNull ImageView  ivReminderIcon         = holder.reminderIcon;
      final @NonNull ImageView  icon42NoteIsPinned     = holder.pinnedIcon;

      final @NonNull View rlLabelContent = holder.labelRow;
      final @NonNull TextView  tvLabel             = holder.labelText;
      final @NonNull TextView  dateText     = holder.dateText;

      final @NonNull View sep19LeftTime            = holder.timeDivider;
      final @NonNull TextView  timeText = holder.timeText;

      // Selected rows take the theme's selectedColor. The icon fill and text colours below are
      // both derived from that effective colour, so every later colour choice follows the
      // selection.
      boolean isSelected = selectedPositions.contains(position);
      int effectiveBackgroundColor = isSelected ? selectedColor : backgroundColor;
      int iconFillColor = ThemeHelper.getBackgroundColor(effectiveBackgroundColor);
      int textColor = ThemeHelper.getForegroundColor(effectiveBackgroundColor);

      // [i] Title
      if (entity.titleLayoutCache == null ||
          entity.titleLayoutCache.textColor != entity.getTextColor() ||
          !AppUtils.stringsEqual((String) entity.titleLayoutCache.contentKey, entity.contentKey)) {

         String text = entity.getTitle();
         SpannableStringBuilder spannable = null;

         // A null title stores a null spannable, which clears the title view when it is set below.
         if (text != null) {
            spannable = new SpannableStringBuilder(text);
            AppUtils.highlightSearch(spannable, entity.contentKey, entity.getTextColor());
         }

         entity.titleLayoutCache = new TitleSpanCache(
            entity.contentKey,
            entity.getTextColor(),
            spannable
         );
      }

      tvNoteTitle.setText((SpannableStringBuilder) entity.titleLayoutCache.spannable, TextView.BufferType.SPANNABLE);

      // The strike-through flag is set or cleared on every bind, because a reused TextView keeps
      // the paint flags of the note it showed before. Checked notes use textColor and all others
      // use iconFillColor.
      if (isChecked) {
         tvNoteTitle.setPaintFlags(tvNoteTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
         tvNoteTitle.setTextColor(textColor);
      }
      else {
         tvNoteTitle.setPaintFlags(tvNoteTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
         tvNoteTitle.setTextColor(iconFillColor);
      }

      // [i] Label.
      tvLabel.setText(label);

      ViewMode viewMode = RenvoVoOptions.INSTANCE.getLayout(host.getLayoutKey());
      int       liteBodyMaxLines;

      // Maximum body lines for List mode. A value of "-1" or one that does not parse means no
      // limit.
      final @NonNull String liteBodyMaxLinesString = RenvoVoApplication.instance.preferences.getString("LIST_VIEW_ROW", "-1");

      try {
         liteBodyMaxLines = Integer.parseInt(liteBodyMaxLinesString);
      }
      catch (NumberFormatException e) {
         liteBodyMaxLines = -1;
      }

      // Label text is shown only in Grid, StaggeredGrid and List, and only when the host allows
      // labels. INVISIBLE keeps its space, and the text is cleared so the label row test further
      // down treats it as hidden.
      if (viewMode == ViewMode.Grid || viewMode == ViewMode.StaggeredGrid || viewMode == ViewMode.List) {
         if (label == null) {
            tvLabel.setVisibility(View.INVISIBLE);
            tvLabel.setText(null);
         }
         else {
            if (host.isLabelVisible()) {
               tvLabel.setTextColor(textColor);
               tvLabel.setVisibility(View.VISIBLE);
            }
            else {
               tvLabel.setVisibility(View.INVISIBLE);
               tvLabel.setText(null);
            }
         }
      }
      else {
         tvLabel.setVisibility(View.INVISIBLE);
         tvLabel.setText(null);
      }

      // [i] Row for title, note content and image preview.
      if (viewMode == ViewMode.CompactList) {
         if (AppUtils.isBlank(title) == false) {
            tvNoteTitle.setVisibility(View.VISIBLE);
            tvNoteContent.setVisibility(View.GONE);
            tvListItemsSummary.setVisibility(View.GONE);
            svNoteAttachments.setVisibility(View.GONE);
         }
         else if (AppUtils.isBlank(liteBody) == false) {
            tvNoteTitle.setVisibility(View.GONE);
            tvNoteContent.setVisibility(View.VISIBLE);
            tvListItemsSummary.setVisibility(View.GONE);
            svNoteAttachments.setVisibility(View.GONE);
         }
         else if (visibleAttachments.isEmpty() == false) {
            tvNoteTitle.setVisibility(View.GONE);
            tvNoteContent.setVisibility(View.GONE);
            tvListItemsSummary.setVisibility(View.GONE);
            svNoteAttachments.setVisibility(View.GONE);
         }
         else {
            tvNoteTitle.setVisibility(View.GONE);
            tvNoteContent.setVisibility(View.GONE);
            tvListItemsSummary.setVisibility(View.GONE);
            svNoteAttachments.setVisibility(View.GONE);
         }

         // Single-line mode. Ellipsizing is turned off here because the view holds a single line.
         tvNoteContent.setSingleLine(true);
         tvNoteContent.setEnableEllipsizeWorkaround(false);
      }
      else {
         // The title visibility depends only on whether it is blank. The body, preview and collage
         // follow this table. With a blank body, only the collage is shown, and only if there are
         // attachments. With a body and no attachments, only the body is shown. With both, Grid
         // shows preview and collage, CompactGrid shows the collage plus the preview only when the
         // title is blank, and List or StaggeredGrid show body and collage.
         if (AppUtils.isBlank(title)) {
            tvNoteTitle.setVisibility(View.GONE);
         }
         else {
            tvNoteTitle.setVisibility(View.VISIBLE);
         }

         if (AppUtils.isBlank(liteBody)) {
            tvListItemsSummary.setVisibility(View.GONE);
            svNoteAttachments.setVisibility(visibleAttachments.isEmpty() ? View.GONE : View.VISIBLE);
            tvNoteContent.setVisibility(View.GONE);
         }
         else if (visibleAttachments.isEmpty()) {
            tvListItemsSummary.setVisibility(View.GONE);
            svNoteAttachments.setVisibility(View.GONE);
            tvNoteContent.setVisibility(View.VISIBLE);
         }
         else {
            if (viewMode == ViewMode.Grid) {
               tvListItemsSummary.setVisibility(View.VISIBLE);
               svNoteAttachments.setVisibility(View.VISIBLE);
               tvNoteContent.setVisibility(View.GONE);
            }
            else if (viewMode == ViewMode.CompactGrid) {
               if (AppUtils.isBlank(title)) {
                  tvListItemsSummary.setVisibility(View.VISIBLE);
               }
               else {
                  tvListItemsSummary.setVisibility(View.GONE);
               }

               svNoteAttachments.setVisibility(View.VISIBLE);
               tvNoteContent.setVisibility(View.GONE);
            }
            else {
               AppUtils.requireTrue(viewMode == ViewMode.List || viewMode == ViewMode.StaggeredGrid);

               tvListItemsSummary.setVisibility(View.GONE);
               svNoteAttachments.setVisibility(View.VISIBLE);
               tvNoteContent.setVisibility(View.VISIBLE);
            }
         }

         tvNoteContent.setSingleLine(false);

         // The preference limit applies only in List mode. For example, "3" limits the body to
         // three lines with ellipsizing on, while every other mode gets no limit and no
         // ellipsizing.
         if (viewMode == ViewMode.List && liteBodyMaxLines != -1) {
            AppUtils.requireTrue(liteBodyMaxLines > 0);

            tvNoteContent.setMaxLines(liteBodyMaxLines);
            tvNoteContent.setEnableEllipsizeWorkaround(true);
         }
         else {
            tvNoteContent.setMaxLines(Integer.MAX_VALUE);
            tvNoteContent.setEnableEllipsizeWorkaround(false);
         }
      }

      // [i] Lock icon.
      if (viewMode == ViewMode.CompactList || viewMode == ViewMode.CompactGrid) {
         if (isLocked) {
            tvNoteContent.setVisibility(View.GONE);
            tvListItemsSummary.setVisibility(View.GONE);
            svNoteAttachments.setVisibility(View.GONE);
            ivRowLock.setVisibility(View.GONE);
            ivNoteFullViewLock.setVisibility(View.GONE);

            int lockIconRes;

            // Chooses the white or black lock drawable by whether the effective background is
            // dark.
            if (ThemeHelper.isColorDark(effectiveBackgroundColor)) {
               lockIconRes = R.drawable.icn_locked_a_wt;
            }
            else {
               lockIconRes = R.drawable.icn_locked_a_bk;
            }

            icon14NoteLock.setImageResource(lockIconRes);

            icon14NoteLock.setVisibility(View.VISIBLE);
         }
         else {
            ivRowLock.setVisibility(View.GONE);
            ivNoteFullViewLock.setVisibility(View.GONE);
            icon14NoteLock.setVisibility(View.GONE);
         }
      }
      else if (viewMode == ViewMode.List || viewMode == ViewMode.StaggeredGrid) {
         if (isLocked) {
            tvNoteContent.setVisibility(View.GONE);
            tvListItemsSummary.setVisibility(View.GONE);
            svNoteAttachments.setVisibility(View.GONE);

            int lockIconRes = ThemeHelper.getDarkAwareIconA(effectiveBackgroundColor);

            ivRowLock.setImageResource(lockIconRes);

            ivRowLock.setVisibility(View.VISIBLE);
            ivNoteFullViewLock.setVisibility(View.GONE);
            icon14NoteLock.setVisibility(View.GONE);
         }
         else {
            ivRowLock.setVisibility(View.GONE);
            ivNoteFullViewLock.setVisibility(View.GONE);
            icon14NoteLock.setVisibility(View.GONE);
         }
      }
      else {
         if (isLocked) {
            tvNoteContent.setVisibility(View.GONE);
            tvListItemsSummary.setVisibility(View.GONE);
            svNoteAttachments.setVisibility(View.GONE);
            ivRowLock.setVisibility(View.GONE);

            int lockIconRes = ThemeHelper.getDarkAwareIconA(effectiveBackgroundColor);

            ivNoteFullViewLock.setImageResource(lockIconRes);

            ivNoteFullViewLock.setVisibility(View.VISIBLE);
            icon14NoteLock.setVisibility(View.GONE);
         }
         else {
            ivRowLock.setVisibility(View.GONE);
            ivNoteFullViewLock.setVisibility(View.GONE);
            icon14NoteLock.setVisibility(View.GONE);
         }
      }

      // Taken once and reused below for both the reminder due checks and the date text checks.
      long           currentTimestamp = System.currentTimeMillis();
      final @NonNull SharedPreferences prefs  = RenvoVoApplication.instance.preferences;

      {
         // The time is shown only in List and CompactList, and only when the preference is on.
         final boolean  showTimeOnNote   = prefs.getBoolean("SHOW_TIME_IN_LIST_VIEW", false);
         final boolean  isFullView       = viewMode == ViewMode.List || viewMode == ViewMode.CompactList;

         if (showTimeOnNote && isFullView) {
            long           entityTimestamp;
            CheckMode sortCheckMode = host.getSettings().checkMode;

            // The timestamp follows the host's sort field: created, modified or trashed time. For
            // any other sort it falls back to the app option, which must be created or modified
            // time.
            if (sortCheckMode == CheckMode.CreatedTime) {
               entityTimestamp = entity.getCreatedTimestamp();
            }
            else if (sortCheckMode == CheckMode.ModifiedTime) {
               entityTimestamp = entity.getModifiedTimestamp();
            }
            else if (sortCheckMode == CheckMode.TrashedTime) {
               entityTimestamp = entity.getTrashedTimestamp();
            }
            else {
               DateTimeTextViewMode dateTimeTextViewMode = RenvoVoOptions.INSTANCE.getDateTimeTextViewMode();

               if (dateTimeTextViewMode == DateTimeTextViewMode.CreatedTimestamp) {
                  entityTimestamp = entity.getCreatedTimestamp();
               }
               else {
                  AppUtils.requireTrue(dateTimeTextViewMode == DateTimeTextViewMode.ModifiedTimestamp);

                  entityTimestamp = entity.getModifiedTimestamp();
               }
            }

            timeText.setVisibility(View.VISIBLE);

            java.time.ZonedDateTime current = ReminderHelper.toZonedDateTime(currentTimestamp);
            java.time.ZonedDateTime created = ReminderHelper.toZonedDateTime(entityTimestamp);

            String      text = null;

            // Same day: time only. Same year: shorter date format.
            if (current.toLocalDate().equals(created.toLocalDate())) {
               if (RenvoVoOptions.is24HourClock()) {
                  text = ((SimpleDateFormat) AppUtils.dateTimeFormat24Local.get()).format(entityTimestamp);
               }
               else {
                  text = ((SimpleDateFormat) AppUtils.dateTimeFormatLocal.get()).format(entityTimestamp);
               }
            }
            else {
               if (current.getYear() == created.getYear()) {
                  text = ((SimpleDateFormat) AppUtils.otherYearFormat.get()).format(entityTimestamp);
               }
               else {
                  text = ((SimpleDateFormat) AppUtils.otherYearFormat24.get()).format(entityTimestamp);
               }
            }

            timeText.setText(text);

            // Checked notes use the same colour rule as the title.
            if (isChecked) {
               timeText.setTextColor(textColor);
            }
            else {
               timeText.setTextColor(iconFillColor);
            }
         }
         else {
            timeText.setVisibility(View.GONE);
         }
      }

      // [i] Note content.
      if (tvNoteContent.getVisibility() == View.VISIBLE) {

         // A one-line view gets the spaced form of the body, and multi-line views get the form
         // with newlines, both coloured for the effective background.
         if (viewMode == ViewMode.CompactList || (viewMode == ViewMode.List && liteBodyMaxLines == 1)) {
            // NOTE: We put liteBodyWithSpaces in single line TextView.
            tvNoteContent.setText(entity.getLiteBodyWithSpaces(effectiveBackgroundColor), TextView.BufferType.SPANNABLE);
         }
         else {
            // NOTE: We put liteTextWithNewlines in multi-line TextViews.
            tvNoteContent.setText(entity.getLiteBodyWithNewlines(effectiveBackgroundColor), TextView.BufferType.SPANNABLE);
         }

         // Checklists are never struck through, even when checked, and keep the fill colour.
         if (entity.getType() == NoteType.Checklist) {
            tvNoteContent.setPaintFlags(tvNoteContent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvNoteContent.setTextColor(iconFillColor);
         }
         else if (isChecked) {
            tvNoteContent.setPaintFlags(tvNoteContent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvNoteContent.setTextColor(textColor);
         }
         else {
            tvNoteContent.setPaintFlags(tvNoteContent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvNoteContent.setTextColor(iconFillColor);
         }
      }

      // [i] Note list items summary.
      if (tvListItemsSummary.getVisibility() == View.VISIBLE) {
         // The preview always uses the spaced form, with the same strike-through and colour rules
         // as the body.
         tvListItemsSummary.setText(entity.getLiteBodyWithSpaces(effectiveBackgroundColor), TextView.BufferType.SPANNABLE);

         if (entity.getType() == NoteType.Checklist) {
            tvListItemsSummary.setPaintFlags(tvListItemsSummary.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvListItemsSummary.setTextColor(iconFillColor);
         }
         else if (isChecked) {
            tvListItemsSummary.setPaintFlags(tvListItemsSummary.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvListItemsSummary.setTextColor(textColor);
         }
         else {
            tvListItemsSummary.setPaintFlags(tvListItemsSummary.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvListItemsSummary.setTextColor(iconFillColor);
         }
      }

      // [i] Image preview.
      {
         // The collage container simply mirrors the collage's visibility.
         flNoteFullContent.setVisibility(svNoteAttachments.getVisibility());

         if (svNoteAttachments.getVisibility() == View.VISIBLE) {
            // A collage that has not been measured reports width 0. Only positive widths replace
            // the cached value, so a row bound before layout reuses the width measured for an
            // earlier row.
            int collageWidth = svNoteAttachments.getWidth();
            if (collageWidth > 0) {
               this.collageWidth = collageWidth;
            }

            if (this.fixedCollageWidth) {
               svNoteAttachments.updateLayout(
                  this.collageWidth,
                  visibleAttachments
               );
            }
            else {
               svNoteAttachments.setAttachments(visibleAttachments);
            }

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)svNoteAttachments.getLayoutParams();
            // The bottom margin is 1 dp less than the spacing above the body, or minus 1 dp when
            // there is no body. For example, with FOUR_DP at 8 px and gapPx at 2 px, the margin is
            // 6 px in compact view or 22 px otherwise.
            if (tvNoteContent.getVisibility() == View.VISIBLE) {
               RenvoVoOptions mgr = RenvoVoOptions.INSTANCE;
               int marginBottom = (
                  mgr.isCachedCompactView() ?
                  ThemeHelper.FOUR_DP :
                  ThemeHelper.FOUR_DP * 3
               ) - gapPx;

               AppUtils.requireTrue(marginBottom > 0);

               layoutParams.setMargins(
                  layoutParams.leftMargin,
                  layoutParams.topMargin,
                  layoutParams.rightMargin,
                  marginBottom
               );
            }
            else {
               layoutParams.setMargins(
                  layoutParams.leftMargin,
                  layoutParams.topMargin,
                  layoutParams.rightMargin,
                  -gapPx
               );
            }
         }
         else {
            // A hidden collage is still given an empty list, so a recycled holder drops the
            // previous note's images.
            int collageWidth = svNoteAttachments.getWidth();
            if (collageWidth > 0) {
               this.collageWidth = collageWidth;
            }

            if (this.fixedCollageWidth) {
               svNoteAttachments.updateLayout(
                  this.collageWidth,
                  Collections.emptyList()
               );
            }
            else {
               svNoteAttachments.setAttachments(Collections.emptyList());
            }
         }
      }

      // [i] Icons.
      {
         // Selected rows show the select icon. Unselected rows stay in the selected state only if
         // the holder carries the tag_selected_holder tag. In selection mode, unselected rows show
         // an unchecked icon chosen by background darkness.
         if (isSelected) {
            holder.itemView.setSelected(true);
            ivSelectionIcon.setVisibility(View.VISIBLE);
            ivSelectionIcon.setImageResource(this.selectedIconRes);
         }
         else {
            if (holder.itemView.getTag(R.id.tag_selected_holder) != null) {
               holder.itemView.setSelected(true);
            }
            else {
               holder.itemView.setSelected(false);
            }

            if (this.host.isSelectionMode()) {
               AppUtils.requireTrue(this.host.isSelectionEnabled());
               ivSelectionIcon.setVisibility(View.VISIBLE);

               int resid;
               if (ThemeHelper.isColorDark(effectiveBackgroundColor)) {
                  resid = R.drawable.icn_unchecked_wt;
               }
               else {
                  resid = R.drawable.icn_unchecked_bk;
               }

               ivSelectionIcon.setImageResource(resid);
            }
            else {
               ivSelectionIcon.setVisibility(View.GONE);
            }
         }

         // A host-highlighted row shows the select icon over whatever was set above. The check
         // requires that this never happens during selection mode.
         if (host.isHighlightedPosition(this, position) ) {

            AppUtils.requireTrue(host.isSelectionMode() == false);

            ivSelectionIcon.setVisibility(View.VISIBLE);
            ivSelectionIcon.setImageResource(this.selectedIconRes);
         }

         if (entity.isPinned()) {
            icon42NoteIsPinned.setVisibility(View.VISIBLE);
         }
         else {
            icon42NoteIsPinned.setVisibility(View.GONE);
         }

         // The attachment icon depends on all attachments, not just the visible ones, so it can
         // show when the collage is limited or hidden.
         if (attachments.isEmpty()) {
            ivAttachmentIcon.setVisibility(View.GONE);
         }
         else {
            int resid;
            if (ThemeHelper.isColorDark(effectiveBackgroundColor)) {
               resid = R.drawable.icn_as_attachments_mini_wt;
            }
            else {
               resid = R.drawable.icn_as_attachments_mini_bk;
            }

            ivAttachmentIcon.setImageResource(resid);
            ivAttachmentIcon.setVisibility(View.VISIBLE);
         }

         if (labels.isEmpty()) {
            ivLabelIcon.setVisibility(View.GONE);
         }
         else {
            int iconId;
            if (ThemeHelper.isColorDark(effectiveBackgroundColor)) {
               iconId = R.drawable.icn_tags_mini_wt;
            } else {
               iconId = R.drawable.icn_tags_mini_bk;
            }

            ivLabelIcon.setImageResource(iconId);
            ivLabelIcon.setVisibility(View.VISIBLE);
         }
      }

      // Reminder icon and their conditions.

      final long cachedTimestamp = host.getSectionId(this);

      if (cachedTimestamp > 0L) {
         final Note2 entity2 = noteBundle.getNote();
         final long startTimestamp = entity2.getReminderTimestamp();

         if (startTimestamp > 0L) {
            final long startTimeCached = ReminderHelper.getLocalDayStartMillis(
               cachedTimestamp,
               startTimestamp
            );

            if (ReminderHelper.isAlarmDue(
               eventType,
               startTimeCached,
               currentTimestamp
            )) {
               int iconResId = ThemeHelper.getEventIconRes(eventType, effectiveBackgroundColor);

               ivReminderIcon.setImageResource(iconResId);
               ivReminderIcon.setVisibility(View.VISIBLE);
            }
            else {
               ivReminderIcon.setVisibility(View.GONE);
            }
         }
         else {
            ivReminderIcon.setVisibility(View.GONE);
         }
      }
      else {
         if (ReminderHelper.isReminderActive(noteBundle.getNote())) {

            int iconResId = ThemeHelper.getEventIconRes(eventType, effectiveBackgroundColor);

            ivReminderIcon.setImageResource(iconResId);
            ivReminderIcon.setVisibility(View.VISIBLE);
         }
         else {
            ivReminderIcon.setVisibility(View.GONE);
         }
      }

      final long reminderTimestamp = entity.getReminderTimestamp();

      // The date text appears only for notes with a reminder, and its form comes from the host's
      // ActiveDateMode.
      if (reminderTimestamp > 0) {
         final ActiveDateMode dateDisplayMode = host.getActiveDateMode();

         switch (dateDisplayMode) {
            case GONE:
               dateText.setVisibility(View.GONE);
               break;
            case TIME: {
               // A date-time reminder formats its own timestamp. An all-day reminder instead
               // formats the section id, which must then be positive. The year is left out in List
               // and CompactList.
               if (eventType == CalendarEventType.DateTime) {
                  CharSequence dateTimeText = AppUtils.formatDateTime(reminderTimestamp);

                  dateText.setText(dateTimeText);
               }
               else {
                  AppUtils.requireTrue(eventType == CalendarEventType.AllDay);

                  long startMillis = cachedTimestamp;
                  AppUtils.requireTrue(startMillis > 0L);

                  boolean includeYear = !(viewMode == ViewMode.List || viewMode == ViewMode.CompactList);

                  CharSequence dateTimeText = AppUtils.formatTimestamp(
                     startMillis,
                     DateStyle.DateOnly,
                     true,
                     includeYear
                  );

                  dateText.setText(dateTimeText);
               }

               dateText.setTextColor(textColor);
               dateText.setVisibility(View.VISIBLE);
               break;
            }
            case ACTIVE_DATE_OR_TIME:
            case ACTIVE_DATE_AND_TIME: {
               // In both active modes, the date shows only while the reminder is due at its active
               // timestamp. The break inside the if leaves the switch with the date hidden.
               long activeTimestamp = entity.getReminderActiveTimestamp();

               if (ReminderHelper.isAlarmDue(
                  eventType,
                  activeTimestamp,
                  currentTimestamp
               ) == false) {
                  dateText.setVisibility(View.GONE);
                  break;
               }

               DateStyle dateStyle;

               // All-day reminders use the date only. Otherwise, date-and-time mode uses
               // TimeInOtherDay and date-or-time mode uses NoTimeInOtherDay.
               if (eventType == CalendarEventType.AllDay) {
                  dateStyle = DateStyle.DateOnly;
               }
               else if (dateDisplayMode == ActiveDateMode.ACTIVE_DATE_AND_TIME) {
                  dateStyle = DateStyle.TimeInOtherDay;
               }
               else {
                  dateStyle = DateStyle.NoTimeInOtherDay;
               }

               boolean includeYear = !(viewMode == ViewMode.List || viewMode == ViewMode.CompactList);

               CharSequence dateTimeText = AppUtils.formatTimestamp(activeTimestamp, dateStyle, true, includeYear);

               dateText.setText(dateTimeText);

               dateText.setTextColor(textColor);
               dateText.setVisibility(View.VISIBLE);
               break;
            }
            default: {
               AppUtils.requireTrue(false);
            }
         }
      }
      else {
         dateText.setVisibility(View.GONE);
      }

      // [i] Implement mutually exclusive rules.
      if (viewMode == ViewMode.Grid) {
         if (ivLabelIcon.getVisibility() == View.VISIBLE) {
            ivAttachmentIcon.setVisibility(View.GONE);
         }
      }
      else if (viewMode == ViewMode.CompactGrid) {
         // NOTE: In Compact Mode we do not show
         // attachment, label and reminder icon.
         ivAttachmentIcon.setVisibility(View.GONE);
         ivLabelIcon.setVisibility(View.GONE);
         ivReminderIcon.setVisibility(View.GONE);
      }
      else if (viewMode == ViewMode.StaggeredGrid) {
         if (ivLabelIcon.getVisibility() == View.VISIBLE) {
            ivAttachmentIcon.setVisibility(View.GONE);
         }
      }
      else {
         AppUtils.requireTrue(viewMode == ViewMode.List || viewMode == ViewMode.CompactList);
      }

      // [i] Implement GONE style for rows.
      if (tvLabel.getVisibility() == View.VISIBLE ||
          dateText.getVisibility() == View.VISIBLE) {

         rlLabelContent.setVisibility(View.VISIBLE);
      }
      else {
         rlLabelContent.setVisibility(View.GONE);
      }

      // The footer row stays visible if any of body, preview, collage or list lock icon is
      // visible.
      if (tvNoteContent.getVisibility() == View.VISIBLE ||
          tvListItemsSummary.getVisibility() == View.VISIBLE ||
          svNoteAttachments.getVisibility() == View.VISIBLE ||
          ivRowLock.getVisibility() == View.VISIBLE) {

         rlNoteFooter.setVisibility(View.VISIBLE);
      }
      else {
         rlNoteFooter.setVisibility(View.GONE);
      }

      // The header row is hidden only when all five header icons are gone and the title is not
      // visible.
      if (
         icon14NoteLock.getVisibility() == View.GONE &&
         ivAttachmentIcon.getVisibility() == View.GONE &&
         ivLabelIcon.getVisibility() == View.GONE &&
         ivReminderIcon.getVisibility() == View.GONE &&
         icon42NoteIsPinned.getVisibility() == View.GONE &&
         tvNoteTitle.getVisibility() != View.VISIBLE
      ) {
         rlNoteHeader.setVisibility(View.GONE);
      }
      else {
         rlNoteHeader.setVisibility(View.VISIBLE);
      }

      if (timeText.getVisibility() == View.VISIBLE) {
         sep19LeftTime.setVisibility(View.VISIBLE);
      }
      else {
         sep19LeftTime.setVisibility(View.GONE);
      }

      // These flags are captured after the container rows are settled and drive the RelativeLayout
      // rules below.
      boolean shouldHideHeader = rlNoteHeader.getVisibility() == View.GONE;
      boolean shouldHideFooter = rlNoteFooter.getVisibility() == View.GONE;
      boolean shouldHideContent = rlLabelContent.getVisibility() == View.GONE;
      boolean shouldShowLeftTime = sep19LeftTime.getVisibility() == View.VISIBLE;

      //
      // Height
      //

      ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();

      // Grid cells use a fixed height equal to the column width. The header is pinned to the top
      // and, when the footer is hidden, placed above il_add_cancel_change. The footer sits between
      // rl_note_full_view_content and that view, and the label row is pinned to the bottom.
      // Passing 0 to addRule removes a rule left from an earlier binding.
      if (viewMode == ViewMode.Grid) {
         params.height = this.gridItemHeight(viewMode);
         {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)rlNoteHeader.getLayoutParams();
            params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params1.addRule(RelativeLayout.CENTER_VERTICAL, 0);

            if (shouldHideFooter) {
               params1.addRule(RelativeLayout.ABOVE, R.id.il_add_cancel_change);
            }
            else {
               params1.addRule(RelativeLayout.ABOVE, 0);
            }
         }
         {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)rlNoteFooter.getLayoutParams();
            params1.addRule(RelativeLayout.BELOW, R.id.rl_note_full_view_content);
            params1.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            params1.addRule(RelativeLayout.ABOVE, R.id.il_add_cancel_change);
         }
         {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)rlLabelContent.getLayoutParams();
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params1.addRule(RelativeLayout.BELOW, 0);
         }
      }
      else if (viewMode == ViewMode.CompactGrid) {
         // CompactGrid gets the same rules as Grid, but with its own cached height.
         params.height = this.gridItemHeight(viewMode);
         {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)rlNoteHeader.getLayoutParams();
            params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params1.addRule(RelativeLayout.CENTER_VERTICAL, 0);

            if (shouldHideFooter) {
               params1.addRule(RelativeLayout.ABOVE, R.id.il_add_cancel_change);
            }
            else {
               params1.addRule(RelativeLayout.ABOVE, 0);
            }
         }
         {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)rlNoteFooter.getLayoutParams();
            params1.addRule(RelativeLayout.BELOW, R.id.rl_note_full_view_content);
            params1.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            params1.addRule(RelativeLayout.ABOVE, R.id.il_add_cancel_change);
         }
         {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)rlLabelContent.getLayoutParams();
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params1.addRule(RelativeLayout.BELOW, 0);
         }
      }
      else if (viewMode == ViewMode.StaggeredGrid) {
         // Staggered cells wrap their content. Header and footer are centred vertically only when
         // they have nothing to align against. The label row goes below rl_note_full_view_content
         // when the footer is hidden, and below the literal resource id otherwise.
         params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

         RelativeLayout.LayoutParams params1;

         params1 = (RelativeLayout.LayoutParams)rlNoteHeader.getLayoutParams();
         applyTopAlignRule(params1, !shouldHideFooter, !shouldHideContent);

         params1 = (RelativeLayout.LayoutParams)rlNoteFooter.getLayoutParams();
         applyBelowHeaderRule(params1, !shouldHideHeader, !shouldHideContent);

         params1 = (RelativeLayout.LayoutParams)rlLabelContent.getLayoutParams();
         params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

         if (shouldHideFooter) {
            params1.addRule(RelativeLayout.BELOW, R.id.rl_note_full_view_content);
         }
         else {
            params1.addRule(RelativeLayout.BELOW, 2131361973);
         }
      }
      else {
         // List modes use the same wrap-content rules as StaggeredGrid.
         AppUtils.requireTrue(viewMode == ViewMode.List || viewMode == ViewMode.CompactList);

         params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

         RelativeLayout.LayoutParams params1;

         params1 = (RelativeLayout.LayoutParams)rlNoteHeader.getLayoutParams();
         applyTopAlignRule(params1, !shouldHideFooter, !shouldHideContent);

         params1 = (RelativeLayout.LayoutParams)rlNoteFooter.getLayoutParams();
         applyBelowHeaderRule(params1, !shouldHideHeader, !shouldHideContent);

         params1 = (RelativeLayout.LayoutParams)rlLabelContent.getLayoutParams();
         params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

         if (shouldHideFooter) {
            params1.addRule(RelativeLayout.BELOW, R.id.rl_note_full_view_content);
         }
         else {
            params1.addRule(RelativeLayout.BELOW, 2131361973);
         }

         //
         // Fix timestamp.
         //

         if (shouldShowLeftTime) {
            params1 = (RelativeLayout.LayoutParams)sep19LeftTime.getLayoutParams();
            if (shouldHideFooter && shouldHideContent) {
               params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
               params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
            else {
               params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
               params1.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            }
         }
      }

      //
      // Header margin.
      //

      ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams)rlNoteHeader.getLayoutParams();
      int padding = ThemeHelper.getDoubleBaseSpacing();

      if (rlLabelContent.getVisibility() == View.GONE &&
          rlNoteFooter.getVisibility() == View.GONE) {
         params2.setMargins(padding, params2.topMargin, padding, 0);
      } else {
         RenvoVoOptions mgr = RenvoVoOptions.INSTANCE;
         int margin = (
            mgr.isCachedCompactView() ?
            ThemeHelper.FOUR_DP :
            ThemeHelper.FOUR_DP * 3
         );

         params2.setMargins(padding, params2.topMargin, padding, margin);
      }

      //
      // Compact custom view.
      //

      {
         RenvoVoOptions mgr = RenvoVoOptions.INSTANCE;
         final boolean cachedCompactView = mgr.isCachedCompactView();

         // Compact-dependent spacing is applied only when the holder's cached flag differs from
         // the current option, so repeated binds skip this block. holder.cachedCompactView is
         // updated at the end of it.
         if (holder.cachedCompactView != cachedCompactView) {
            final int spaceBetweenIcons = ThemeHelper.getBaseSpacing();
            final int paddingPixels = ThemeHelper.getDoubleBaseSpacing();
            final int contentMinHeightPixels = (
               mgr.isCachedCompactView() ?
               ThemeHelper.THIRTY_SIX_DP :
               ThemeHelper.FORTY_EIGHT_DP
            );

            // The minimum height excludes the top and bottom margins set below. For example, with
            // 48 dp at 96 px and a double base spacing of 16 px, the content's minimum is 64 px.
            final int minHeightWithoutPadding =
               contentMinHeightPixels -
               paddingPixels -
               paddingPixels;

            {
               View content = holder.cardContent;

               content.setMinimumHeight(minHeightWithoutPadding);

               ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)content.getLayoutParams();

               layoutParams.setMargins(
                  layoutParams.leftMargin,
                  paddingPixels,
                  layoutParams.rightMargin,
                  paddingPixels
               );
            }

            {
               View view = holder.cardSpacer;

               // This copies the content's minimum height, so it must run after setMinimumHeight
               // above.
               view.setMinimumHeight(holder.cardContent.getMinimumHeight());
            }

            {
               View view;
               ViewGroup.MarginLayoutParams layoutParams;

               {
                  view = holder.compactLockIcon;
                  layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                  layoutParams.setMarginStart(spaceBetweenIcons);
               }

               {
                  view = holder.attachmentIcon;
                  layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                  layoutParams.setMarginStart(spaceBetweenIcons);
               }

               {
                  view = holder.reminderIcon;
                  layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                  layoutParams.setMarginStart(spaceBetweenIcons);
               }

               {
                  view = holder.labelIcon;
                  layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                  layoutParams.setMarginStart(spaceBetweenIcons);
               }

               {
                  view = holder.pinnedIcon;
                  layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                  layoutParams.setMarginStart(spaceBetweenIcons);
               }

               {
                  // The padding used in this block is the double base spacing read for the header
                  // margin. It equals paddingPixels here.
                  view = holder.previewText;
                  layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                  layoutParams.setMargins(
                     padding,
                     layoutParams.topMargin,
                     padding,
                     spaceBetweenIcons
                  );
               }

               {
                  view = holder.bodyText;
                  layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                  layoutParams.setMargins(
                     padding,
                     layoutParams.topMargin,
                     padding,
                     layoutParams.bottomMargin
                  );
               }

               {
                  view = holder.listLockIcon;
                  layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                  layoutParams.setMargins(
                     padding,
                     layoutParams.topMargin,
                     padding,
                     layoutParams.bottomMargin
                  );
               }

               {
                  view = holder.labelRow;
                  layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                  layoutParams.setMargins(
                     padding,
                     layoutParams.topMargin,
                     padding,
                     layoutParams.bottomMargin
                  );
               }

               {
                  view = holder.dateText;
                  layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                  layoutParams.setMarginStart(spaceBetweenIcons);
               }

               {
                  view = holder.timeDivider;
                  layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                  layoutParams.setMarginEnd(padding);
               }

               {
                  view = holder.selectionIcon;
                  layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                  layoutParams.setMargins(
                     padding,
                     layoutParams.topMargin,
                     padding,
                     padding
                  );
               }
            }

            holder.cachedCompactView = cachedCompactView;
         }
      }

      // The highlight is cleared first so that the next bind of this row does not play the
      // animation again.
      if (shouldHighlight) {
         host.clearHighlight();

         View holderView = holder.itemView;

         //
         // Reinitialize animation drawable.
         //

         final @NonNull TypedValue outValue = new TypedValue();
         // This requires the host to be a Fragment attached to a context; requireContext throws
         // otherwise.
         final @NonNull Context c = ((Fragment) host).requireContext();

         final Resources.Theme theme = c.getTheme();
         final Resources resources = c.getResources();

         theme.resolveAttribute(R.attr.metaSparkle, outValue, true);

         AnimationDrawable animationDrawable;

         // From API 21, the drawable is inflated with the fragment's theme, which the themed
         // attributes inside it need.
         if (Build.VERSION.SDK_INT >= 21) {
            animationDrawable = (AnimationDrawable) resources.getDrawable(outValue.resourceId, theme);
         } else {
            animationDrawable = (AnimationDrawable) resources.getDrawable(outValue.resourceId);
         }

         {
            // Frame 1's ripple layer is recoloured to the note's own colour, so the animation
            // fades to that colour and not the selection colour.
            Drawable drawable1 = animationDrawable.getFrame(1);

            if (drawable1 instanceof LayerDrawable) {
               drawable1 = ((LayerDrawable)drawable1).findDrawableByLayerId(R.id.drawable_ripple_id);
               if (drawable1 instanceof GradientDrawable) {
                  ((GradientDrawable)drawable1).setColor(entity.getColor());
               }
            }
         }

         FadingAnimationDrawable fadingAnimationDrawable = new FadingAnimationDrawable(animationDrawable);
         // The listener receives the section, the note colour and the row view for when the fading
         // animation reports back.
         fadingAnimationDrawable.listener = new CalendarWidgetUpdater(this, entity.getColor(), holderView);

         holderView.setBackground(fadingAnimationDrawable);

         fadingAnimationDrawable.setEnterFadeDuration(this.fadeDuration);
         fadingAnimationDrawable.setExitFadeDuration(this.fadeDuration);

         fadingAnimationDrawable.start();
      }
      else {
         // Without a highlight, the existing background's pressed layer is tinted with the note's
         // own colour, not the selection colour.
         View holderView = holder.itemView;

         Drawable background = holderView.getBackground();
         tintSelectorColor(background, backgroundColor);
      }

   }

   // [x] Public methods.
   public void clearSelection() {
      // Only empties the set. Callers must refresh the rows themselves for the change to show.
      selectedPositions.clear();
   }

   /**
    * The RecyclerView width minus count+1 margins, split evenly with integer division. For
    * example, a width of 1080 with a margin of 32 and 2 columns gives (1080 - 96) / 2 = 492.
    */
   public int computeColumnWidth(int count) {
      int margin = ThemeHelper.getDoubleBaseSpacing();
      int width = (host.getRecyclerView().getWidth() - (margin * (count + 1))) / count;

      return width;
   }

   public int gridItemHeight(ViewMode viewMode) {

      // Any orientation other than landscape, including undefined, is treated as portrait. The
      // configuration comes from the application's resources.
      final boolean isPortraitMode = !(RenvoVoApplication.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

      if (isPortraitMode) {
         if (viewMode == ViewMode.Grid) {
            // Grid and CompactGrid compute the same column width but cache it separately. A result
            // of 0 or less, such as one computed before the RecyclerView is measured, is not kept,
            // so it is computed again on the next call.
            if (this.portraitGridHeight <= 0) {
               this.portraitGridHeight = computeColumnWidth(
                  AppUtils.getGridSpanCount(host.getLayoutKey())
               );
            }

            return this.portraitGridHeight;
         }
         else if (viewMode == ViewMode.CompactGrid) {
            if (this.portraitCompactGridHeight <= 0) {
               this.portraitCompactGridHeight = computeColumnWidth(
                  AppUtils.getGridSpanCount(host.getLayoutKey())
               );
            }

            return this.portraitCompactGridHeight;
         }
         else {
            // Only the two grid modes have a fixed height; any other mode fails the check and gets
            // -1.
            AppUtils.requireTrue(false);
            return -1;
         }
      }
      else {
         if (viewMode == ViewMode.Grid) {
            if (this.landscapeGridHeight <= 0) {
               this.landscapeGridHeight = computeColumnWidth(
                  AppUtils.getGridSpanCount(host.getLayoutKey())
               );
            }

            return this.landscapeGridHeight;
         }
         else if (viewMode == ViewMode.CompactGrid) {
            if (this.landscapeCompactGridHeight <= 0) {
               this.landscapeCompactGridHeight = computeColumnWidth(
                  AppUtils.getGridSpanCount(host.getLayoutKey())
               );
            }

            return this.landscapeCompactGridHeight;
         }
         else {
            AppUtils.requireTrue(false);
            return -1;
         }
      }
   }

   public @NonNull ArrayList<NoteBundle> getSelectedItems() {

      final @NonNull List<NoteBundle> entityImages = host.getNoteBundles(this);
      final int size = entityImages.size();
      final HashSet<Integer> selectedPositions = this.selectedPositions;
      final @NonNull ArrayList<NoteBundle> items = new ArrayList<>(selectedPositions.size());

      // The order follows HashSet iteration, which is not sorted here, and indexes outside the
      // current list are skipped.
      for (int position : selectedPositions) {
         if (AppUtils.isValidIndex(position, size)) {
            NoteBundle entityImage = entityImages.get(position);
            items.add(entityImage);
         }
      }

      return items;
   }

   public void loadThemeAttrs() {

      // Before the fragment is attached, the main activity theme is applied over the application
      // context so that the attributes below still resolve.
      Context context = ((Fragment) host).getContext();

      if (context == null) {
         context = new ContextThemeWrapper(RenvoVoApplication.instance, ThemeHelper.getThemeStyle(ActivityTheme.Main));
      }

      final @NonNull TypedValue outValue = new TypedValue();
      final Resources.Theme theme = context.getTheme();

      this.fadeDuration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);

      {
         theme.resolveAttribute(R.attr.metaReverse, outValue, true);
         // For a colour attribute, data holds the resolved colour value.
         this.selectedColor = outValue.data;
      }

      {
         theme.resolveAttribute(R.attr.icnReverseSelect, outValue, true);
         this.selectedIconRes = outValue.resourceId;
      }
   }

   /**
    * Selects indexes 0 up to count-1 and, like clearSelection, does not notify the adapter.
    */
   public void selectAll() {
      selectedPositions.clear();
      int itemCount = getContentItemsTotal();

      for (int i = 0; i < itemCount; i++) {
         this.selectedPositions.add(i);
      }
   }

   /**
    * Fills every index strictly between the smallest and largest selected index. For example, {2,
    * 7} becomes {2, 3, 4, 5, 6, 7} and returns true.
    */
   public boolean selectRange() {
      int min = Integer.MAX_VALUE;
      int max = Integer.MIN_VALUE;

      HashSet<Integer> selectedPositions = this.selectedPositions;

      for (int position : selectedPositions) {
         if (position < min) {
            min = position;
         }
         if (position > max) {
            max = position;
         }
      }

      // An empty set leaves min at MAX_VALUE and max at MIN_VALUE, so min exceeds max. A single
      // index gives min equal to max. Both return false with nothing added.
      if (min > max) {
         return false;
      }
      if (min == max) {
         return false;
      }

      for (int i = min + 1; i < max; ++i) {
         selectedPositions.add(i);
      }

      return true;
   }

   // [x] Static methods.
   private static @NonNull SectionParameters createItemConfig(
      @LayoutRes  int      extraLayoutRes
   ) {

      // Fixed item, header and loading layouts; the argument becomes the empty-state layout, and
      // no footer is set.
      final @NonNull SectionParameters.Builder builder = new SectionParameters.Builder();

      builder.itemResourceId = R.layout.main_note_normal_item;
      builder.headerResourceId = R.layout.main_note_compact_item;
      builder.loadingResourceId = R.layout.layout_list_compact_item;
      builder.emptyResourceId = extraLayoutRes;

      return new SectionParameters(builder);
   }

   private static @NonNull SectionParameters createItemConfig(
      @LayoutRes int      gridLayoutRes,
      @LayoutRes  int      extraLayoutRes
   ) {

      // Same as the one-argument form, plus the footer layout.
      final @NonNull SectionParameters.Builder builder = new SectionParameters.Builder();

      builder.itemResourceId = R.layout.main_note_normal_item;
      builder.headerResourceId = R.layout.main_note_compact_item;
      builder.footerResourceId = gridLayoutRes;
      builder.loadingResourceId = R.layout.layout_list_compact_item;
      builder.emptyResourceId = extraLayoutRes;

      return new SectionParameters(builder);
   }

   /**
    * Positions the footer row. It is centred when neither the header nor the label row is visible,
    * and otherwise placed below rl_note_full_view_content. Any ABOVE rule from a grid binding is
    * removed.
    */
   public static void applyBelowHeaderRule(RelativeLayout.LayoutParams params, boolean isHeaderVisible, boolean isLabelRowVisible) {

      // Center vertically when there is nothing to align against.
      if (isHeaderVisible == false && isLabelRowVisible == false) {
         params.addRule(RelativeLayout.BELOW, 0);
         params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      }
      else {
         params.addRule(RelativeLayout.BELOW, R.id.rl_note_full_view_content);
         params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
      }

      params.addRule(RelativeLayout.ABOVE, 0);
   }

   /**
    * Positions the header row. It is centred when neither the footer nor the label row is visible,
    * and otherwise aligned to the parent top. Any ABOVE rule from a grid binding is removed.
    */
   public static void applyTopAlignRule(RelativeLayout.LayoutParams params, boolean isFooterVisible, boolean isLabelRowVisible) {

      // Center vertically when there is nothing to align against.
      if (isFooterVisible == false && isLabelRowVisible == false) {
         params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
         params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      }
      else {
         params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
         params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
      }

      params.addRule(RelativeLayout.ABOVE, 0);
   }

   public static void tintSelectorColor(Drawable drawable, int color) {

      // From API 21, the selector is taken from inside a RippleDrawable through RippleUtils; below
      // 21, the background must itself be a StateListDrawable. Any other background is left
      // untouched.
      if (Build.VERSION.SDK_INT >= 21) {
         StateListDrawable selectorDrawable = null;
         if (drawable instanceof RippleDrawable) {
            selectorDrawable = (StateListDrawable)RippleUtils.getStateListDrawable((RippleDrawable)drawable);
         }
         if (selectorDrawable == null) {
            return;
         }
         DrawableContainer.DrawableContainerState dcs = (DrawableContainer.DrawableContainerState)selectorDrawable.getConstantState();
         // Takes the last state child from the selector's constant state. If that child is a
         // LayerDrawable whose ripple layer is a GradientDrawable, that layer is recoloured; any
         // other shape is ignored.
         Drawable cD = dcs.getChildren()[dcs.getChildCount() - 1];
         if (cD instanceof LayerDrawable) {
            cD = ((LayerDrawable)cD).findDrawableByLayerId(R.id.drawable_ripple_id);
            if (cD instanceof GradientDrawable) {
               ((GradientDrawable)cD).setColor(color);
            }
         }
      }
      else {
         StateListDrawable selectorDrawable = null;

         if (drawable instanceof StateListDrawable) {
            selectorDrawable = (StateListDrawable)drawable;
         }

         if (selectorDrawable == null) {
            return;
         }

         DrawableContainer.DrawableContainerState dcs = (DrawableContainer.DrawableContainerState)selectorDrawable.getConstantState();

         // The same last-child recolouring as the branch above, applied to the plain selector.
         Drawable cD = dcs.getChildren()[dcs.getChildCount() - 1];

         if (cD instanceof LayerDrawable) {
            cD = ((LayerDrawable)cD).findDrawableByLayerId(R.id.drawable_ripple_id);
            if (cD instanceof GradientDrawable) {
               ((GradientDrawable)cD).setColor(color);
            }
         }
      }

   }

}
