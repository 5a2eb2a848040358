package app.model;

/**
 * One row of a query returning three integer columns, read in column order.
 */
public final class LabelRef {
    public int first;
    public int second;
    public int third;
}
