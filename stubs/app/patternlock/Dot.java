package app.patternlock;

/**
 * Stand-in for the PatternLockView library's dot (not served): one cell of the pattern grid, by
 * row and column.
 */
public final class Dot {
    public final int row;
    public final int column;

    public Dot(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
