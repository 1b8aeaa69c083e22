// Stand-in for Matisse's ImageEngine: a small replacement of the library, written for this project.
// The system picker draws its own thumbnails, so no loading method is needed.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
