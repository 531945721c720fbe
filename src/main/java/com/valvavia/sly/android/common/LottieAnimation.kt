/*
 * Pairs each tab's Lottie JSON asset path (value) with the image folder that animation loads from.
 */
package com.valvavia.sly.android.common

// Lottie动画资源枚举
enum class LottieAnimation(val value: String, val folder: String) {
    HOME("lottie/tabmain.json", "images/tabmain/"),
    MESSAGE("lottie/tabchat.json", "images/tabchat/"),
    COMMUNITY("lottie/tabfind.json", "images/tabfind/"),
    MY("lottie/tabmine.json", "images/tabmine/");
}
