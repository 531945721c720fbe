package metachannel

import android.content.Context
import com.tencent.vasdolly.helper.ChannelReaderUtil

/**
 * Source of the install channel packed into the APK; null when there is none.
 */
object ChannelSource {

    fun readChannel(context: Context?): String? {
        return ChannelReaderUtil.getChannel(context)
    }
}
