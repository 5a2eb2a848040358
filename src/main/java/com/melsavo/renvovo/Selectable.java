package com.melsavo.renvovo;

/**
 * Receives one value, for example the first non-null value of a LiveData.
 */
public interface Selectable<T> {
    void accept(T value);
}
