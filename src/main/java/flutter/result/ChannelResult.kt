/*
 * Gives Flutter method-channel results empty notImplemented and error handlers, so implementers
 * need only supply success.
 */
package flutter.result

import io.flutter.plugin.common.MethodChannel

interface ChannelResult : MethodChannel.Result {
    override fun notImplemented() {}
    override fun error(
        errorCode: String,
        errorMessage: String?,
        errorDetails: Any?,
    ) {
    }
}
