package app.message;

import androidx.annotation.Nullable;

/**
 * The header message of a notes list: its type, the string resource it shows (0 for none) and
 * whether the section is visible. Lists compare the old and new prompt to animate the header.
 */
public final class MessagePrompt {
    public final MessageType type;
    public final int text;
    public final boolean visible;

    public MessagePrompt(MessageType type, int text, boolean visible) {
        this.type = type;
        this.text = text;
        this.visible = visible;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (MessagePrompt.class != other.getClass())) {
            return false;
        }
        MessagePrompt otherTyped = (MessagePrompt) other;
        return type == otherTyped.type && text == otherTyped.text && visible == otherTyped.visible;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = (31 * result) + text;
        return (31 * result) + (visible ? 1 : 0);
    }
}
