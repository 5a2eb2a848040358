package app.footer;

import androidx.annotation.Nullable;

import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

/**
 * The load-more footer of a notes list: the state its row shows and whether it is shown at all.
 */
public final class FooterInfo {

    public final LoadState state;
    public final boolean visible;

    public FooterInfo(LoadState state, boolean visible) {
        this.state = state;
        this.visible = visible;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || FooterInfo.class != other.getClass()) {
            return false;
        }
        FooterInfo that = (FooterInfo) other;
        return state == that.state && visible == that.visible;
    }

    @Override
    public int hashCode() {
        return 31 * (state != null ? state.hashCode() : 0) + (visible ? 1 : 0);
    }
}
