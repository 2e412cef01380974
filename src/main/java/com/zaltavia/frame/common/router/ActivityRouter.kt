package com.zaltavia.frame.common.router

import com.zaltavia.frame.common.manager.RouterManager

/** RouterManager's navigation under a second name. */
object ActivityRouter {

    fun navigate(path: String) = RouterManager.navigate(path)
}
