/*
 * A Gson type token that keeps the full generic list-of-chat-history type for parsing.
 */
package com.valvavia.splay.android.fragment.im

import com.google.gson.reflect.TypeToken
import com.valvavia.splay.android.bean.ai.AIChatHistoryBean

class ChatHistoryListToken : TypeToken<List<AIChatHistoryBean>>()
