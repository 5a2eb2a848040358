// Stand-in for Matisse's selection settings (com.zhihu.matisse, not served): what the caller
// asks of the picker. The stand-in MatisseActivity reads the MIME types and how many images may
// be chosen, and passes them to the system's content picker.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionSpec {
    public Set<MimeType> mimeTypes;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public int themeId;
    public int orientation;
    public boolean countable;
    public int maxSelectable;
    public int spanCount;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean hasInited;
    public boolean autoHideToolbar;
    public int originalMaxSize;
}
