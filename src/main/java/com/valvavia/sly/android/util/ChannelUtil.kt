/*
 * Works out which distribution channel string the app reports, and keeps each result in
 * SharedPreferenceUtil so it is read only once. getCachedChannel reads the packaged channel
 * through ChannelReaderUtil and stores it. Every check, such as isPrimaryChannel, compares against
 * that stored value. resolveChannel may then swap in a sub-channel read from ChannelSource or
 * ChannelReader, both kept in the shared subChannel field. getValidChannel narrows that result to
 * an allowed set.
 */
package com.valvavia.sly.android.util

import android.content.Context
import android.text.TextUtils
import appchannel.ChannelReader
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.vasdolly.helper.ChannelReaderUtil
import metachannel.ChannelSource

/**
 * 自定义渠道工具类
 */
object ChannelUtil {
    const val DEFAULT_CHANNEL = "android"
    const val CHANNEL_CODE = "PIDNsaMAuWhS"
    const val TEST_CHANNEL = "test"
    /**
     * Values matched by isBaiDuChannel; the array is built on first use.
     */
    private val baiDuChannels: Array<String> by lazy {
        arrayOf(
            "3B3D87273Wpm",
            "PIDbDYYCA0qv",
            "PIDS0ui2LQCj"
        )
    }

    /**
     * Returns the stored channel and fills it on the first call. An empty stored value triggers a
     * read through ChannelReaderUtil, falling back to DEFAULT_CHANNEL when context is null or the
     * reader returns empty. The fallback is itself non-empty, so it stays stored and the reader is
     * not asked again. Any exception is posted to CrashReport and the method returns
     * DEFAULT_CHANNEL.
     */
    fun getCachedChannel(context: Context?): String {
        var channel = DEFAULT_CHANNEL
        try {
            SharedPreferenceUtil.apply {
                if (TextUtils.isEmpty(SharedPreferenceUtil.channel)) {
                    SharedPreferenceUtil.channel = (
                        if (context == null || TextUtils.isEmpty(
                                ChannelReaderUtil.getChannel(
                                    context
                                )
                            )
                        ) DEFAULT_CHANNEL else ChannelReaderUtil.getChannel(context)
                    )
                }
                channel = SharedPreferenceUtil.channel
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
        return channel
    }

    /**
     * Only the two special cached channels get a sub-channel: the primary one reads ChannelSource
     * and the secondary one reads ChannelReader. If that sub-channel is empty, or the cached
     * channel is neither, the cached channel is returned. Example: a cached "PIDn5i0LSSyh" with an
     * empty app channel yields "PIDn5i0LSSyh".
     */
    fun resolveChannel(context: Context?): String {
        if (isPrimaryChannel(context)
            && !TextUtils.isEmpty(getMetaChannel(context))
        ) {
            return getMetaChannel(context)
        }
        if (isSecondaryChannel(context)
            && !TextUtils.isEmpty(getAppChannel(context))
        ) {
            return getAppChannel(context)
        }
        return getCachedChannel(context)
    }

    /**
     * Both sub-channel readers share the single subChannel preference. Whichever runs first fills
     * it, and the other then returns that same stored value.
     */
    private fun getAppChannel(context: Context?): String {
        SharedPreferenceUtil.apply {
            if (TextUtils.isEmpty(subChannel)) {
                subChannel = (
                    ChannelReader.getChannel(context)
                )
            }
            return subChannel
        }
    }

    private fun getMetaChannel(context: Context?): String {
        SharedPreferenceUtil.apply {
            // A null from ChannelSource is stored as an empty string, so the read is tried again
            // on the next call.
            if (TextUtils.isEmpty(subChannel)) {
                subChannel = (
                    ChannelSource.readChannel(
                        context
                    ) ?: ""
                )
            }
            return subChannel
        }
    }

    /**
     * Returns the resolved channel only when it equals CHANNEL_CODE or TEST_CHANNEL; any other
     * value, including a sub-channel, becomes DEFAULT_CHANNEL. resolveChannel is evaluated up to
     * three times, and the stored preferences keep those answers the same.
     */
    fun getValidChannel(context: Context?): String {
        return if (TextUtils.equals(resolveChannel(context), CHANNEL_CODE)
            || TextUtils.equals(resolveChannel(context), TEST_CHANNEL)
        ) resolveChannel(context) else
            DEFAULT_CHANNEL
    }

    fun isBaiDuChannel(context: Context?): Boolean {
        // Compares the cached channel, not the resolved sub-channel.
        return baiDuChannels.contains(
            getCachedChannel(context)
        )
    }

    fun isPrimaryChannel(context: Context?): Boolean {
        return getCachedChannel(context) == "PID3hKSOotoN"
    }

    fun isSecondaryChannel(context: Context?): Boolean {
        return getCachedChannel(context) == "PIDn5i0LSSyh"
    }

    /** The ad sub-channel packages (primary and secondary) report purchases back to their ad platform. */
    fun isReportPurchaseChannel(context: Context?): Boolean {
        return isPrimaryChannel(context) || isSecondaryChannel(context)
    }
}
