/*
 * Single shared click handler that opens the withdraw screen, ignoring which view was clicked.
 */
package com.zaltavia.module_task.fragment

import android.view.View
import com.zaltavia.frame.common.router.ActivityRouter

object WithdrawClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        ActivityRouter.navigate("/moduleWithdraw/WithdrawActivity")
    }
}
