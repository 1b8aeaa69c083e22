// Stand-in for Matisse's GlideEngine: a small replacement of the library, written for this project.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
