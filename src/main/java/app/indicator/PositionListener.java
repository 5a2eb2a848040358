/*
 * Callback contract for receiving a new integer position whenever it changes.
 */
package app.indicator;

public interface PositionListener {
    void onPositionChanged(int position);
}
