// Stand-in for VAP (com.tencent.qgame.animplayer), not served by the registry: only the members this app calls.
package com.tencent.qgame.animplayer.util

enum class ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
