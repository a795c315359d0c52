// Stand-in for Matisse 0.5.x's ImageEngine: how the picker loads its thumbnails. The system picker draws its own,
// so the engine the app hands over is not called.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
