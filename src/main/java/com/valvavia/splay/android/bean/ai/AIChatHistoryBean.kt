package com.valvavia.splay.android.bean.ai

/**
 * Both fields are non-null; each entry pairs a role with content.
 */
data class AIChatHistoryBean(
    val role: String,//	string	value	角色
    val content: String,//	string	value	内容
)
