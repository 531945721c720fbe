// Stand-in for Matisse (com.zhihu.matisse), not served by the registry: only the members this app calls.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
    public GlideEngine() {
    }
}
