package com.valvavia.sly.android.sdk.http

/**
 * Settings of the cloud-game SDK's JSON-post client: the server the SDK requests go to and the
 * time-outs. SlySdk.configHttp() hands it out for the host app to change.
 */
class HttpConfig {
    var baseUrl: String = "https://service.example"
    var connectTimeoutSeconds: Long = 15
    var readTimeoutSeconds: Long = 15
}
