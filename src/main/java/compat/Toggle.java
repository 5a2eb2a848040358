/*
 * Holds one immutable boolean flag set at construction.
 */
package compat;

public final class Toggle {
    public final boolean enabled;

    public Toggle(int i, boolean enabled) {
        this.enabled = enabled;
    }

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }
}
