/*
 * Supplies a new, empty Bundle every time it is invoked.
 */
package com.valvavia.sly.android.activity.room

import android.os.Bundle

internal object PkRoomArgsFactory : Function0<Bundle> {
    override fun invoke(): Bundle {
        return Bundle()
    }
}
