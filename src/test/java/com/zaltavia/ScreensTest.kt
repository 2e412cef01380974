package com.zaltavia

import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity
import com.zaltavia.module_pet.Pet_ConfirmOrderActivity
import com.zaltavia.module_pet.Pet_IllustratedHandbookActivity
import com.zaltavia.module_pet.Pet_StoreDetailsActivity
import com.zaltavia.module_pet.data.Pet_GoodsDetailsData
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun everyScreenOpensAndShowsItsData() {
        val goods = Pet_GoodsDetailsData("g1", "天然猫粮 2kg", "全价成猫粮", "", "a.jpg", 59.9, "89.00")
        listOf(open(ZB_TaskDetailsActivity::class.java, "id" to "1001") to "下载注册拿奖励",
            open(Pet_StoreDetailsActivity::class.java, "obj" to "g1") to "天然猫粮 2kg",
            open(Pet_ConfirmOrderActivity::class.java, "obj" to goods) to "全价成猫粮",
            open(Pet_IllustratedHandbookActivity::class.java, "obj" to 0) to "布偶猫"
        ).forEach { (screen, shows) -> waitUntil { shows in texts(screen.window.decorView) } }
    }
}
