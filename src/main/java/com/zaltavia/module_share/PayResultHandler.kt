/*
 * Starts a WeChat payment. It creates the API for the order's appid and returns after a toast when
 * WeChat isn't installed. Otherwise it registers the app and sends a PayReq filled field by field
 * from WxPayBaseData.
 */
package com.zaltavia.module_share

import android.app.Activity
import android.widget.Toast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zaltavia.utils.bean.WxPayBaseData

class PayResultHandler {

    fun startWxPay(activity: Activity?, data: WxPayBaseData) {
        val api = WXAPIFactory.createWXAPI(activity, data.appid)
        if (!api.isWXAppInstalled) return Toast.makeText(activity, "请先安装微信", Toast.LENGTH_LONG).show()
        api.registerApp(data.appid)
        api.sendReq(PayReq().apply {
            appId = data.appid
            partnerId = data.partnerid
            prepayId = data.prepayid
            packageValue = data.packageValue
            nonceStr = data.noncestr
            timeStamp = data.timestamp
            sign = data.sign
        })
    }
}
