// Stand-in for the PatternLockView library's dot (com.andrognito.patternlockview, which no
// registry reachable here serves), under the name the lock screens import: one cell of the
// pattern grid, by row and column.
package app.patternlock;

public final class Dot {
    public final int row;
    public final int column;

    public Dot(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
