package com.melsavo.renvovo;

/**
 * Marker interface without members.
 */
public interface Marker {
}
