/*
 * Renders a single message row from the prompt the host gives at bind time. Taps are reported back
 * with that prompt's type: the row body goes to onMessageAction and the close button goes to
 * onMessageClose. In a staggered grid the row spans the full width.
 */
package message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melsavo.renvovo.R;

import app.layout.LabelType;
import app.message.MessagePrompt;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * The message row at the top of a notes list (sync, backup, keyboard or trash advice). A tap on
 * the message acts on it, the close button dismisses it; the host decides what both do.
 */
public final class MessageSection extends Section {

    public final MessageActionListener host;
    public final LabelType labelType;

    public MessageSection(MessageActionListener host, LabelType labelType) {
        super(new SectionParameters.Builder().itemResourceId(R.layout.note_list_message).build());
        this.host = host;
        this.labelType = labelType;
    }

    @Override
    public int getContentItemsTotal() {
        // There is exactly one row; its text is cleared when the prompt carries none.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageHolder = (MessageViewHolder) holder;
        final MessagePrompt prompt = host.getMessagePrompt();
        // A text of 0 clears the view instead of going to setText(int), because 0 is never a valid
        // Android resource id.
        if (prompt.text != 0) {
            messageHolder.text.setText(prompt.text);
        } else {
            messageHolder.text.setText(null);
        }
        // prompt is captured at bind time, so both buttons report the type that is shown until the
        // next bind, even if the host's prompt changes in the meantime.
        messageHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onMessageAction(prompt.type);
            }
        });
        messageHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onMessageClose(prompt.type);
            }
        });
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // In a staggered grid the message runs across all columns above the notes instead of
        // sitting in one.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    static final class MessageViewHolder extends RecyclerView.ViewHolder {

        final TextView text;
        final ImageButton close;

        MessageViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.message_text);
            close = view.findViewById(R.id.message_close);
        }
    }
}
