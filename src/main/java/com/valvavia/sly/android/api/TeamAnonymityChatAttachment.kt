/*
 * Builds a team anonymity chat attachment of type 28 with a subType that defaults to 0.
 */
package com.valvavia.sly.android.api

class TeamAnonymityChatAttachment @JvmOverloads constructor(subType: Int = 0) :
    BaseCustomAttachment(28) {

    init {
        this.subType = subType
    }
}
