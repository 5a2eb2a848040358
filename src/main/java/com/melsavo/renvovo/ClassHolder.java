/*
 * Wraps a single Class reference in an immutable holder.
 */
package com.melsavo.renvovo;

public final class ClassHolder {
    public final Class type;

    public ClassHolder(Class type) {
        this.type = type;
    }
}
