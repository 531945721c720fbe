/*
 * Copies a fans card and a level into the PkRoomActivity's room bean, fetching the bean again for
 * each field and skipping that field while the bean is null.
 */
package com.valvavia.sly.android.activity.room

internal class PkRoomFansCardChangeHandler(activity: PkRoomActivity) : Function2<String?, Int, Unit> {

    override fun invoke(fansCard: String?, level: Int) {
        val roomBean = activity.getRoomBean()
        if (roomBean != null) {
            roomBean.fansCard = fansCard
        }

        val roomBean2 = activity.getRoomBean()
        if (roomBean2 != null) {
            roomBean2.level = level
        }
    }

    private val activity: PkRoomActivity = activity
}
