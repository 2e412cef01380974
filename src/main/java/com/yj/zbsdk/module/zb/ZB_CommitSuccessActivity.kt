/*
 * Confirmation screen that shows the order code and the reward due once the task is approved.
 */
package com.yj.zbsdk.module.zb

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.yj.zbsdk.R
import com.yj.zbsdk.core.base.BaseActivity

class ZB_CommitSuccessActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.zb_activity_commit_success

    override fun initData() {
        findViewById<TextView>(R.id.tv_order_code).text = "订单编号：${intent.getStringExtra("order_code")}"
        findViewById<TextView>(R.id.tv_earn).text = "审核通过可得：${intent.getStringExtra("earn")}"
    }

    companion object {
        /**
         * The reward is chosen here: vipPrice when isVip is true and noVipPrice otherwise, so the
         * "earn" extra holds a single price string.
         */
        fun start(activity: Activity, orderCode: String, isVip: Boolean, vipPrice: String, noVipPrice: String) {
            activity.startActivity(Intent(activity, ZB_CommitSuccessActivity::class.java)
                .putExtra("order_code", orderCode).putExtra("earn", if (isVip) vipPrice else noVipPrice))
        }
    }
}
