/*
 * Shows one goods item and lets the user go on to order it. initData asks HomeViewModel to load
 * the details for the "obj" string extra. When the details arrive, the observer keeps them in
 * item, builds the image gallery and fills in the price and title fields. The pay button hands
 * item to OrderNavigator only after that first load.
 */
package com.zaltavia.module_pet

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_pet.data.Pet_GoodsDetailsData
import com.zaltavia.module_pet.navigation.OrderNavigator
import com.zaltavia.module_pet.mvvm.factory.HomeModelFactory
import com.zaltavia.module_pet.mvvm.viewmodel.HomeViewModel
import com.zaltavia.utils.ScreenUtils
import com.zaltavia.utils.picture.GlideEngine

import androidx.databinding.ViewDataBinding

import kotlinx.android.synthetic.main.activity_pet_store_details.*

@Route(path = "/moduleCore_Pet/Pet_StoreDetailsActivity", name = "宠物商店 详情")
class Pet_StoreDetailsActivity : BaseMvvmActivity<ViewDataBinding, HomeViewModel>() {


    // Assigned only in the observer, so it stays uninitialized until the details load.
    lateinit var item: Pet_GoodsDetailsData
    override fun initData() {
        viewModel.loadGoodsDetails(intent.getStringExtra("obj")!!)

    }

    override fun initListener() {
        btn_pay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Taps before the details arrive do nothing rather than throw.
                if (this@Pet_StoreDetailsActivity::item.isInitialized)
                    OrderNavigator.startConfirmOrder(this@Pet_StoreDetailsActivity, item)

            }

        })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_pet_store_details
    }

    override fun initView() {

    }

    override fun initViewObservable() {
        viewModel.getGoodsDetails().observe(this, object :
            Observer<Pet_GoodsDetailsData> {
            override fun onChanged(goods: Pet_GoodsDetailsData?) {
                showGoods(goods)
            }

            fun showGoods(goods: Pet_GoodsDetailsData?) {
                item = goods!!
                val img = ArrayList<String>()
                // each image is shown full width and as tall as the screen is wide
                for (s in goods.imgs.split(",")) {
                    img.add(s)
                    var imgView = ImageView(this@Pet_StoreDetailsActivity)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getScreenWidth()
                    )
                    imgView.layoutParams = layoutParams
                    ll_detail.addView(imgView)
                    GlideEngine.createGlideEngine()
                        .loadImage(this@Pet_StoreDetailsActivity, s, imgView)
                }

                // img always has at least one element, because split returns at least one string
                // even when imgs is empty.
                GlideEngine.createGlideEngine()
                    .loadImage(this@Pet_StoreDetailsActivity, img[0], img_top)
                tv_price.text = goods.actualPrice.toString()
                tv_old_price.text = goods.originalPrice
                // Draws the original price with a line through it beside the actual price.
                tv_old_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                item_title.text = goods.title
            }
        })
    }

    override fun enableImmersiveStatusBar(): Boolean {
        return true
    }

    override fun bindingVariableId(): Int {
        return 0
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun onBindViewModelFactory(): ViewModelProvider.Factory {
        return HomeModelFactory.getInstance(application)
    }

    override fun onBindViewModel(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }
}
