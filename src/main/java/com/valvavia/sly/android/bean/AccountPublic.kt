package com.valvavia.sly.android.bean

import java.io.Serializable

/**
 * 账号密码加密用的 RSA 公钥（Base64）及其版本
 */
class AccountPublic(
    var publicKey: String? = null,
    var version: String? = null
) : Serializable
