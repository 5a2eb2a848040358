package com.melsavo.renvovo;

/**
 * Work to run once, for example after a layout pass.
 */
public interface Callback {
    void call();
}
