/*
 * Singleton that reads the app key, user id and token from string resources on every call, so an
 * activity must be registered first.
 */
package com.yj.zbsdk.core.manager

import com.yj.zbsdk.R

class ConfigManager private constructor() {

    private fun setting(id: Int) = ActivityStackManager.getApplicationContext().getString(id)

    fun getAppKey() = setting(R.string.zb_app_key)

    fun getUserId() = setting(R.string.zb_user_id)

    fun getToken() = setting(R.string.zb_token)

    companion object {
        private val instance = ConfigManager()

        fun getInstance() = instance
    }
}
