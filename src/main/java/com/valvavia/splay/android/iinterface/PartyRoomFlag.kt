package com.valvavia.splay.android.iinterface

/** Marks an activity that hosts a party room and gives that room's id. */
interface PartyRoomFlag {
    fun getPartyRoomId(): String?
}
