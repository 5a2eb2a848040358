/*
 * Holds five fixed arrays of attribute resource IDs, filled once in the static initializer and
 * exposed as public fields.
 */
package styleable;

public abstract class StyleableIds {
    public static final int[] attrsGroupA;
    public static final int[] attrsGroupB;
    public static final int[] attrsGroupC;
    public static final int[] attrsGroupD;
    public static final int[] attrsGroupE;

    static {
        // Each array lists its IDs in ascending numeric order.
        attrsGroupA = new int[]{16843173, 16843551, 16844359, 2130968642, 2130969246};
        attrsGroupB = new int[]{2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133};
        attrsGroupC = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969125, 2130969134, 2130969135, 2130969136, 2130970020};
        attrsGroupD = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        attrsGroupE = new int[]{16843173, 16844052};
    }
}
