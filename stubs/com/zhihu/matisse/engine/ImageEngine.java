// Stand-in for Matisse's image engine type (com.zhihu.matisse, not served). The stand-in picker
// hands the choice to the system's content picker and draws no thumbnails of its own, so the
// engine it is given is only kept in the selection settings.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
