package app.model;

import androidx.arch.core.util.Function;

import java.util.List;

/**
 * Pairs a loaded note list with the page count it was loaded for. Kind 0 serves the archive list
 * and kind 1 the trash list.
 */
public final class ResultMapper implements Function {
    public final int page;
    public final int kind;

    public ResultMapper(int page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        return new CountedList(page, (List) obj);
    }
}
