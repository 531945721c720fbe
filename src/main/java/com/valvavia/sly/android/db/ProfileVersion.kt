package com.valvavia.sly.android.db

/**
 * Which profiles endpoint a cached profile came from: ALL is the full one with no path suffix,
 * V1 is "/v1". The number is stored (plus UserProfileUtil.VERSION_OFFSET) with the cached row.
 */
enum class ProfileVersion(val version: Int) {
    ALL(0),
    V1(1)
}
