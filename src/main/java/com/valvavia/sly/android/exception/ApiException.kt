package com.valvavia.sly.android.exception

/**
 * A non-success API answer: the envelope's message, code and data.
 */
class ApiException(message: String?, val errorCode: Int, val data: Any?) : Exception(message)
