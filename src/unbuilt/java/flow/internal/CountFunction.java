/*
 * Two-argument function returning count + 1 whatever the element; folding it from 0 over three
 * elements yields 3.
 */
package flow.internal;

public final class CountFunction extends Q7.i_2 implements P7.p_2 {

    public static final CountFunction COUNTER = new CountFunction();

    public CountFunction() {
        super(2);
    }

    @Override
    public final Object g(Object count, Object value) {
        int intValue = ((Number) count).intValue();
        H7.g_2 element = (H7.g_2) value;
        return Integer.valueOf(intValue + 1);
    }
}
