/*
 * FileDownloader is an OkHttp Callback that saves a response body as fileDir/fileName and reports
 * progress, success or failure to a DownloadListener. onResponse runs on whatever thread OkHttp
 * invokes it on, so it never calls the listener directly. Instead it posts Messages to a Handler,
 * which turns each message type into a listener call on the main thread. The listener field is
 * read only when a message is handled, so it can be set at any point before messages arrive.
 */
package download

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.blankj.utilcode.util.FileUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 功能描述：文件下载器
 */
class FileDownloader(val fileDir: String, val fileName: String,val freeSpace: Long): Callback {

    companion object {
        // 消息类型，进度
        const val MSG_PROGRESS = 0
        // 消息类型，完成
        const val MSG_SUCCESS = 1
        // 消息类型，失败
        const val MSG_FAILURE = 2
        // 消息类型空间不足
        const val MSG_NO_SPACE = 3

        const val KEY_PROGRESS = "progress"
        const val KEY_READ_BYTE = "readByte"
        const val KEY_TOTAL_BYTE = "totalByte"

        const val STATE_IDLE = 0

        const val STATE_RUNNING = 1
    }

    // 下载监听器
    var listener: DownloadListener? = null

    /**
     * The Handler is bound to the main looper, so listener callbacks run on the main thread
     * whatever thread delivered the OkHttp callback.
     */
    private var handler: Handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_PROGRESS -> {
                    // 进度
                    val data = msg.data
                    listener?.onProgress(
                        data.getFloat(KEY_PROGRESS),
                        data.getLong(KEY_READ_BYTE),
                        data.getLong(KEY_TOTAL_BYTE)
                    )
                }
                MSG_SUCCESS -> {
                    // 完成
                    listener?.onSuccess(msg.obj as File)
                }
                MSG_FAILURE -> {
                    // 失败
                    listener?.onError(0)
                }
                // Lack of space is reported as error code 1; every other failure is reported as
                // code 0.
                MSG_NO_SPACE ->{
                    listener?.onError(1)
                }
            }
        }

    }

    /**
     * 成功
     */
    override fun onResponse(call: Call, response: Response) {

        // Non-2xx responses are reported as failures, and the response is closed before returning.
        if(!response.isSuccessful){
            handler.obtainMessage(MSG_FAILURE).sendToTarget()
            response.close()
            return
        }

        var out: FileOutputStream? = null
        var `is`: InputStream? = null
        val buf = ByteArray(2048)
        val dir = File(fileDir)
        // An existing directory is emptied before writing, so any other files in fileDir are
        // removed too.
        if(!dir.exists()){
            dir.mkdirs()
        }else{
            FileUtils.deleteAllInDir(dir)
        }
        try {
            // A null body returns without sending any message; the finally block still runs, with
            // both streams null.
            val body = response.body ?: return
            `is` = body.byteStream()
            val file = File(fileDir, fileName)
            if(file.exists()){
                file.delete()
            }
            out = FileOutputStream(file)
            var readByte: Long = 0
            // contentLength is -1 when the length is unknown. The space check then passes for a
            // non-negative freeSpace, and because totalByte > 0 fails, no progress is ever posted.
            val totalByte = body.contentLength()
            if(totalByte > freeSpace){
                // 空间不足
                handler.obtainMessage(MSG_NO_SPACE).sendToTarget()
            }else {
                var progress = 0F
                while (true) {
                    val len = `is`.read(buf)
                    if (len == -1) {
                        break
                    }
                    out.write(buf, 0, len)
                    readByte += len
                    // 计算下载进度
                    val curProgress = (readByte * 100f / totalByte * 10).toInt() / 10f
                    if (totalByte > 0 && progress != curProgress) {
                        progress = curProgress
                        val msg = Message.obtain()
                        msg.what = MSG_PROGRESS
                        val data = msg.data
                        data.putFloat(KEY_PROGRESS, progress)
                        data.putLong(KEY_READ_BYTE, readByte)
                        data.putLong(KEY_TOTAL_BYTE, totalByte)
                        handler.sendMessage(msg)
                    }
                }
                out.flush()
                // The file travels in msg.obj, where handleMessage casts it back to File.
                handler.obtainMessage(MSG_SUCCESS, file).sendToTarget()
            }


        } catch (e: Exception) {
            e.printStackTrace()
            handler.obtainMessage(MSG_FAILURE).sendToTarget()
        } finally {
            try {
                `is`?.close()
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                handler.obtainMessage(MSG_FAILURE).sendToTarget()
            }

        }
    }

    /**
     * 失败
     */
    override fun onFailure(call: Call, e: IOException) {
        // Request failures before any response arrives also map to error code 0.
        handler.obtainMessage(MSG_FAILURE).sendToTarget()
    }
}
