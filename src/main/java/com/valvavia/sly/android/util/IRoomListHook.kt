package com.valvavia.sly.android.util

/**
 * Marks a popup shown over the room list.
 */
interface IRoomListHook
