/*
 * Names the app package variants as plain constants without extra data.
 */
package com.valvavia.sly.android.enum_

enum class APPPackageType {
    APP_SLY,
    APP_YWK,
    APP_YTM,
    APP_LELE_CLOUDGAME,
    APP_LIANHU;
}
