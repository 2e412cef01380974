package com.zaltavia

import androidx.fragment.app.FragmentActivity
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity
import com.zaltavia.module_invitation.fragment.InvitationNewFragment
import com.zaltavia.module_pet.Pet_ConfirmOrderActivity
import com.zaltavia.module_pet.Pet_IllustratedHandbookActivity
import com.zaltavia.module_pet.Pet_StoreDetailsActivity
import com.zaltavia.module_pet.data.Pet_GoodsDetailsData
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app in Robolectric: the stand-in server, then the screen named by -Dscreen (task,
 * store, confirm, handbook, invitation) with sample extras; prints what it shows.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun open() {
        StubServer.start()
        val activity = when (val screen = System.getProperty("screen", "task")) {
            "task" -> open(ZB_TaskDetailsActivity::class.java, "id" to "1001")
            "store" -> open(Pet_StoreDetailsActivity::class.java, "obj" to "g1")
            "confirm" -> open(Pet_ConfirmOrderActivity::class.java,
                "obj" to Pet_GoodsDetailsData("g1", "天然猫粮 2kg", "全价成猫粮", "", "", 59.9, "89.00"))
            "handbook" -> open(Pet_IllustratedHandbookActivity::class.java, "obj" to 0)
            "invitation" -> Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
                supportFragmentManager.beginTransaction().add(android.R.id.content, InvitationNewFragment.newInstance()).commitNow()
            }
            else -> throw IllegalArgumentException(screen)
        }
        val until = System.currentTimeMillis() + 1500
        waitUntil { System.currentTimeMillis() > until }
        println("== ${activity.title}\n" + texts(activity.window.decorView).joinToString("\n"))
        shadowOf(activity).nextStartedActivity?.let { println("== opens ${it.component?.className} ${it.extras}") }
        StubServer.stop()
    }
}
