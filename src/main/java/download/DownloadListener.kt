package download

import java.io.File

// 功能描述：下载监听器

interface DownloadListener {
    /**
     * 下载进度
     * @param progress 下载进度（百分比）
     * @param readByte 已下载字节
     * @param totalByte 总字节
     */
    fun onProgress(progress: Float, readByte: Long, totalByte: Long) {
    }

    /**
     * 下载成功
     * @param file 下载的文件
     */
    fun onSuccess(file: File?) {
    }

    /**
     * 下载失败
     * @param errorCode 错误码，0：未知错误；1：sd卡空间不足；
     */
    fun onError(errorCode: Int) {
    }
}
