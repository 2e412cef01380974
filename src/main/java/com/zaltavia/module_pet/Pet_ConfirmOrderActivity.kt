/*
 * Shows a checkout screen for one goods item and runs the WeChat payment flow for it. initData
 * reads the item from the "obj" extra and fills in the image, price, title and description. The
 * item is then kept in goods for the pay step. The add-address button opens an address screen for
 * a result, and onActivityResult swaps the button for the returned name, phone and address. The
 * pay button first asks for WeChat authorization, and only a completed authorization builds a pay
 * request from the openid and the item. The server's reply then goes to PayResultHandler to start
 * the WeChat payment.
 */
package com.zaltavia.module_pet

import android.content.Intent
import android.view.View

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.WxPayBaseReq
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.manager.ActivityStackManager
import com.zaltavia.frame.common.manager.RouterManager
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_pet.data.Pet_GoodsDetailsData
import com.zaltavia.module_share.PayResultHandler
import com.zaltavia.module_share.ShareAuthHelper
import com.zaltavia.utils.bean.WxPayBaseData
import com.zaltavia.utils.coder.MD5Coder
import com.zaltavia.utils.picture.GlideEngine

import kotlinx.android.synthetic.main.activity_pet_confirm_order.*

import okhttp3.MediaType
import okhttp3.RequestBody

class Pet_ConfirmOrderActivity : BaseActivity() {
    /**
     * Set once in initData and read again when the pay request is built, so the price and title
     * sent are the ones on screen.
     */
    var goods: Pet_GoodsDetailsData?=null

    override fun initData() {
        // The button stays visible until an address comes back, and onActivityResult then hides
        // it.
        btn_add_addess.visibility = View.VISIBLE
        val bundle = intent.extras
        goods = bundle?.getSerializable("obj") as Pet_GoodsDetailsData
        GlideEngine.createGlideEngine()
            .loadImage(context,goods?.marketingMainPic!!,item_img_goods)
        // Subtotal and total both show actualPrice, with no quantity or fee added.
        tv_price.text = goods?.actualPrice.toString()
        tv_price_all.text = goods?.actualPrice.toString()
        item_title.text = goods?.title
        item_desc.text = goods?.desc
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pet_confirm_order
    }

    override fun initListener() {
        btn_add_addess.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // request code 17 is handled in onActivityResult
                RouterManager.startForResult(this@Pet_ConfirmOrderActivity,
                    Pet_AddAddressActivity::class.java,17)
            }
        })
        btn_pay.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Payment needs the WeChat openid, so authorization comes first. onError and
                // onCancel leave the screen as it is and send no pay request.
                ShareAuthHelper.authorize(this@Pet_ConfirmOrderActivity,
                    SHARE_MEDIA.WEIXIN,object : UMAuthListener{
                        override fun onStart(platform: SHARE_MEDIA?) {

                        }

                        override fun onComplete(
                            platform: SHARE_MEDIA,
                            action: Int,
                            data: MutableMap<String, String>
                        ) {
                            // The openid comes from the map the authorization returns, so a
                            // missing key gives null here.
                            var openId = data.get("openid")

                            var bean = WxPayBaseReq(openId,goods?.actualPrice.toString(),
                                goods?.title)
                            var param = RetrofitManager.getInstance().getParams(bean)
                            var body = RequestBody.create(
                                MediaType.get(RetrofitManager.JsonMediaType), param
                            )
                            // request signature: MD5 of the body followed by its length
                            val sign =
                                MD5Coder.encode(param + param.length)
                            // The sign travels beside the JSON body, and the two RxAdapter
                            // transformers are applied in this order before BaseObserver receives
                            // anything.
                            RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                                .pay(sign, body)
                                .compose(RxAdapter.schedulersTransformer<Any>())
                                .compose(RxAdapter.exceptionTransformer<Any>())
                                .subscribe(object : BaseObserver() {
                                    override fun onNext(o: Any?) {
                                        // The observer is typed Any, so the reply is cast to the
                                        // expected response shape here.
                                        var data = o as RespDTO<BusDataDTO<WxPayBaseData>>
                                        handleResult(data)
                                    }

                                    fun handleResult(t: RespDTO<BusDataDTO<WxPayBaseData>>) {
                                        // The stack's current activity, not necessarily this one,
                                        // is passed along with the busData payload the server
                                        // returned.
                                        PayResultHandler().startWxPay(
                                            ActivityStackManager.getInstance().currentActivity(),
                                            t.data.busData
                                        )
                                    }


                                })
                        }

                        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                        }

                        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                        }

                    })
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A return without an Intent leaves the screen unchanged.
        if (null!=data){
            when(requestCode){
                17->{
                    btn_add_addess.visibility = View.GONE
                    address_info.visibility = View.VISIBLE
                    val bundle = data.extras
                    // value is "name-phone-address"; the address may hold more hyphens
                    val value = bundle?.getSerializable("value") as String
                    // For example, "Li-138-East Road-5" gives "Li", "138" and "East Road-5",
                    // because limit 3 keeps later hyphens in the address.
                    val parts = value.split("-", limit = 3)
                    tv_name.text = parts[0]
                    tv_phone.text = parts[1]
                    tv_address.text = parts[2]
                }
            }
        }
    }
}
