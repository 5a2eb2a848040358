// Stand-in for Matisse's Glide image engine (com.zhihu.matisse, not served); see ImageEngine.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
