/*
 * Robolectric smoke tests. Four screens are opened through their manifest entries, and each must
 * show an expected text once StubServer has answered. The invitation fragment must load its page
 * into the X5 view with the bridge registered and its storage directories created.
 */
package com.zaltavia

import androidx.fragment.app.FragmentActivity
import com.tencent.smtt.sdk.WebView
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity
import com.zaltavia.module_invitation.R
import com.zaltavia.module_invitation.fragment.InvitationNewFragment
import com.zaltavia.module_pet.*
import com.zaltavia.module_pet.data.Pet_GoodsDetailsData
import java.io.File
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Before
    fun startServer() = StubServer.start()

    @After
    fun stopServer() = StubServer.stop()

    @Test
    fun everyScreenOpensAndShowsItsData() {
        // Built by hand because the order screen takes the goods record as an extra instead of
        // fetching it.
        val goods = Pet_GoodsDetailsData("g1", "天然猫粮 2kg", "全价成猫粮", "", "a.jpg", 59.9, "89.00")
        listOf(open(ZB_TaskDetailsActivity::class.java, "id" to "1001") to "下载注册拿奖励",
            open(Pet_StoreDetailsActivity::class.java, "obj" to "g1") to "天然猫粮 2kg",
            open(Pet_ConfirmOrderActivity::class.java, "obj" to goods) to "全价成猫粮",
            open(Pet_IllustratedHandbookActivity::class.java, "obj" to 0) to "布偶猫"
        ).forEach { (screen, shows) ->
            waitUntil { shows in texts(screen.window.decorView) }
            // Setting the system property screen to a class's simple name prints every text of
            // that screen.
            if (System.getProperty("screen") == screen.javaClass.simpleName) println(texts(screen.window.decorView))
        }
    }

    @Test
    fun invitationPageLoadsWithItsBridge() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its web view exists for the checks below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, InvitationNewFragment.newInstance()).commitNow()
        val x5 = host.findViewById<WebView>(R.id.webView)
        // Child 0 of the X5 view is expected to be a system WebView, whose shadow records the
        // loaded URL and the interfaces.
        val page = shadowOf(x5.getChildAt(0) as android.webkit.WebView)
        assertEquals("https://user.app.example/invite", page.lastLoadedUrl)
        assertTrue(page.getJavascriptInterface("jrcpsecret") is com.zaltavia.module_invitation.bridge.JsBridge)
        assertEquals(host.getDir("appcache", 0).path, x5.settings.appCachePath)
        // The web view must have created its database and geolocation directories under the app's
        // data directory.
        assertTrue(listOf("databases", "geolocation").all { File(host.dataDir, "app_$it").isDirectory })
    }
}
