/*
 * Builds server addresses by appending fixed paths to a base address read from a string resource,
 * so the base must end with a slash and an activity must already be registered.
 */
package com.yj.zbsdk

import com.yj.zbsdk.core.manager.ActivityStackManager

object UrlConfig {

    fun getBaseUrl(): String = ActivityStackManager.getApplicationContext().getString(R.string.zb_base_url)

    fun getNewOrdersInstructionsUrl() = getBaseUrl() + "h5/new_orders_instructions"

    fun getTakeOrdersRuleUrl() = getBaseUrl() + "h5/take_orders_rule"

    fun getStatementUrl() = getBaseUrl() + "h5/statement"

    fun getEmployerHomeUrl() = getBaseUrl() + "h5/employer/"

    fun getUserAuthUrl() = getBaseUrl() + "user/auth"
}
