/*
 * Holds numeric response codes as compile-time constants in a companion object, so callers compare
 * against ApiCode.CODE_ names without creating an instance.
 */
package com.valvavia.sly.android.http

/**
 * @des: http code
 */
class ApiCode {
    companion object {
        /**
         * No explicit type is given here, but Kotlin infers Int, matching the other constants.
         */
        const val CODE_130503 = 130503
        const val CODE_140510: Int = 140510
        const val CODE_20130: Int = 20130
        const val CODE_130500: Int = 130500
        const val CODE_140756: Int = 140756
        const val CODE_132171: Int = 132171
        const val CODE_130468: Int = 130468
        const val CODE_132182: Int = 132182
        const val CODE_132183: Int = 132183
        const val CODE_132184: Int = 132184
        const val CODE_140101: Int = 140101
    }
}
