/*
 * Subclassing TypeToken keeps the List<Long> type at runtime, so Gson can parse a JSON array of
 * user ids.
 */
package com.valvavia.sly.android.helper

import com.google.gson.reflect.TypeToken

class UserIdListToken : TypeToken<List<Long>>()
