package com.valvavia.sly.android.eventbus

/**
 * The general EventBus payload: a code string naming what happened, and optional data.
 */
data class EventMessage(val code: String, val data: Any? = null)
