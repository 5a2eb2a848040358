// Stand-in for the holder of Matisse's shared selection settings (com.zhihu.matisse, not served).
package com.zhihu.matisse.internal.entity;

public final class SelectionSpecHolder {
    public static final SelectionSpec INSTANCE = new SelectionSpec();
}
