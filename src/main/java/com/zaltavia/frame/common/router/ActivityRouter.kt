/*
 * Forwards a route path to RouterManager.navigate and returns its result.
 */
package com.zaltavia.frame.common.router

import com.zaltavia.frame.common.manager.RouterManager

object ActivityRouter {

    fun navigate(path: String) = RouterManager.navigate(path)
}
