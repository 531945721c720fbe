/*
 * Callback that copies a fans card and level onto the activity's roomBean; both writes are skipped
 * when roomBean is null.
 */
package com.valvavia.sly.android.activity.room

class FansCardChangeHandler(private val activity: BaseRoomActivity) :
    (String?, Int) -> Unit {
    override fun invoke(
        fansCard: String?,
        level: Int
    ) {

        activity.roomBean?.fansCard = fansCard
        activity.roomBean?.level = level
    }

}
