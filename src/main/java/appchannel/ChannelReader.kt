package appchannel

import android.content.Context
import com.tencent.vasdolly.helper.ChannelReaderUtil

/**
 * Reads the install channel packed into the APK; an empty string when there is none.
 */
object ChannelReader {

    fun getChannel(context: Context?): String {
        return ChannelReaderUtil.getChannel(context) ?: ""
    }
}
