// Stand-in for Matisse (com.zhihu.matisse), not served by the registry: only the members this app calls.
package com.zhihu.matisse.engine;

/** Loads thumbnails for a picker grid. The stand-in hands picking to the system's picker, which draws its own. */
public interface ImageEngine {
}
