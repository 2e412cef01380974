/*
 * Robolectric tests of the pet screens against StubServer, which starts with fresh data before
 * each test and stops after it. The helpers chain one flow into the next: store opens goods g1 and
 * waits for its price. confirm taps buy on that screen and builds the order screen from the intent
 * it started. handbook opens the list and waits for its two rows. Tests then drive clicks and the
 * looper and check texts, started intents and toasts.
 */
package com.zaltavia

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.module.WebViewActivity
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.manager.RouterManager
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_pet.*
import com.zaltavia.module_task.fragment.WithdrawClickListener
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PetTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    /**
     * Waiting on the price means the goods request has answered before any test touches the
     * screen.
     */
    private fun store() = open(Pet_StoreDetailsActivity::class.java, "obj" to "g1").also { waitUntil { it.text(R.id.tv_price) == "59.9" } }

    /**
     * Uses the exact intent the store screen started, so the goods extra comes from the real buy
     * flow.
     */
    private fun confirm() = Robolectric.buildActivity(Pet_ConfirmOrderActivity::class.java,
        store().apply { click(R.id.btn_pay) }.let { started(it, Pet_ConfirmOrderActivity::class.java) }).setup().get()

    private fun handbook() = open(Pet_IllustratedHandbookActivity::class.java, "obj" to 0).also { waitUntil { it.adapter.data.size == 2 } }

    /**
     * A tab counts as selected when its text has the highlight color and its underline view is
     * visible.
     */
    private fun Pet_IllustratedHandbookActivity.tab(text: Int, line: Int) =
        findViewById<TextView>(text).currentTextColor == Color.parseColor("#2176FC") && shown(line)

    @Test
    fun goodsDetailsAreShown() {
        val screen = store()
        assertEquals("89.00" to "天然猫粮 2kg", screen.text(R.id.tv_old_price) to screen.text(R.id.item_title))
        // The original price must be drawn struck through.
        assertTrue(screen.findViewById<TextView>(R.id.tv_old_price).paint.flags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals(2, screen.findViewById<LinearLayout>(R.id.ll_detail).childCount)
    }

    @Test
    fun buyBeforeTheGoodsLoadOpensNothing() {
        // The toast proves the screen got its answer for g0 before buy is tapped, so the tap meets
        // the loaded-nothing state.
        val screen = open(Pet_StoreDetailsActivity::class.java, "obj" to "g0")
        waitUntil { toast() == "商品不存在" }
        screen.click(R.id.btn_pay)
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun buyOpensTheOrderWithTheGoods() {
        val screen = confirm()
        assertEquals(listOf("天然猫粮 2kg", "全价成猫粮", "59.9"), listOf(R.id.item_title, R.id.item_desc, R.id.tv_price_all).map { screen.text(it) })
    }

    @Test
    fun addedAddressIsShown() {
        val screen = confirm()
        screen.click(R.id.btn_add_addess)
        // The order screen is expected to ask for an address with request code 17.
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(17, asked.requestCode)
        // Robolectric does not pass results between activities by itself, so the address screen is
        // built from the requested intent and its result is fed back by hand.
        val address = Robolectric.buildActivity(Pet_AddAddressActivity::class.java, asked.intent).setup().get()
        listOf(R.id.et_name to "张三", R.id.et_phone to "13800000000", R.id.et_address to "长宁路1-3号")
            .forEach { (id, value) -> address.findViewById<EditText>(id).setText(value) }
        // 6 is EditorInfo.IME_ACTION_DONE; the address listener ignores the action id anyway.
        address.findViewById<EditText>(R.id.et_address).onEditorAction(6)
        shadowOf(screen).receiveResult(asked.intent, shadowOf(address).resultCode, shadowOf(address).resultIntent)
        assertTrue(!screen.shown(R.id.btn_add_addess) && screen.text(R.id.tv_address) == "长宁路1-3号")
    }

    @Test
    fun payHandsThePrepayOrderToWeChat() {
        // The test device has no WeChat, so the install toast shows the flow reached
        // PayResultHandler.
        confirm().click(R.id.btn_pay)
        waitUntil { toast() == "请先安装微信" }
    }

    @Test
    fun payWithAWrongSignIsRefused() {
        // The store screen is opened only so an activity exists for BaseObserver's error toast.
        store()
        // The server's refusal of this pay call must reach the user as a toast through the
        // exception transformer.
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .pay("0", RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), "{}"))
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver() {
                override fun onNext(o: Any?) {}
            })
        waitUntil { toast() == "签名错误" }
    }

    @Test
    fun handbookListsCats() {
        val screen = handbook()
        assertEquals("英国短毛猫", screen.adapter.data[0].name)
        assertTrue(screen.tab(R.id.tv_car, R.id.view_car) && !screen.shown(R.id.view_dog))
    }

    @Test
    fun switchShowsDogs() {
        val screen = handbook()
        screen.click(R.id.btn_dog)
        waitUntil { screen.adapter.data.size == 1 }
        assertTrue(screen.tab(R.id.tv_dog, R.id.view_dog) && !screen.shown(R.id.view_car))
    }

    @Test
    fun rowOpensItsArticle() {
        val screen = handbook()
        // A short idle lets the RecyclerView lay out its rows, so position 1 has a view holder.
        idle(0.1)
        screen.findViewById<RecyclerView>(R.id.mRecycleView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val page = started(screen, WebViewActivity::class.java)
        assertEquals("布偶猫 http://webapp.petdict.com/embed/blog/ragdoll", "${page.getStringExtra("title")} ${page.getStringExtra("url")}")
    }

    @Test
    fun routesByPathAndReportsUnmatchedOnes() {
        val screen = handbook()
        // Navigating by path must produce an ACTION_VIEW intent that the package manager resolves
        // to the store screen.
        RouterManager.navigate("/moduleCore_Pet/Pet_StoreDetailsActivity")
        val route = started(screen, null, Intent.ACTION_VIEW)
        assertEquals(Pet_StoreDetailsActivity::class.java.name, screen.packageManager.resolveActivity(route, 0)!!.activityInfo.name)
        // A path with no registered route must only toast RouterManager's unmatched message and
        // start nothing.
        WithdrawClickListener.onClick(null)
        assertEquals("There's no route matched!\n Path = [/moduleWithdraw/WithdrawActivity]", toast())
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }
}
