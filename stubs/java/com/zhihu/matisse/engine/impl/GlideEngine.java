// Stand-in for Matisse 0.5.x's GlideEngine: the ImageEngine the app names (loading through Glide 4 in the library;
// the system picker draws its own thumbnails here).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
