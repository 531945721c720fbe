/*
 * Wraps a single mutable enter parameter string.
 */
package com.valvavia.sly.android.bean

class RoomGameEnter constructor(var enterParam :String)
