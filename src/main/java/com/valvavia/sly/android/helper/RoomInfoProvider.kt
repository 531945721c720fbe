/*
 * Exposes the room's id, seat limit and owner id, and lets callers replace the owner id.
 */
package com.valvavia.sly.android.helper

interface RoomInfoProvider {

    val ownerId: Long?

    fun updateOwnerId(ownerId: Long)

    val roomId: String?

    val maxSeats: Int?

}
