/*
 * Robolectric tests of ZB_TaskDetailsActivity and the screens it opens, against StubServer data
 * edited per test; by default the user is marked authorized. Before each test, observers on two
 * refresh keys record every post in posted, so tests can check which lists were refreshed and in
 * what order. Helpers open a task and wait for its bottom bar, apply and wait for the countdown
 * tips, reach a proof row, and pick a screenshot.
 */
package com.zaltavia

import android.app.Activity.RESULT_OK
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.yj.zbsdk.R
import com.yj.zbsdk.core.utils.RefreshManager
import com.yj.zbsdk.core.utils.TimeFormatUtils
import com.yj.zbsdk.core.utils.TimeFormatUtils.TimeFormat
import com.yj.zbsdk.module.FeedbackActivity
import com.yj.zbsdk.module.WebViewActivity
import com.yj.zbsdk.module.zb.ZB_CommitSuccessActivity
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity
import java.io.File
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TaskDetailsTest {

    /**
     * Refresh keys in the order their posts arrived.
     */
    private val posted = ArrayList<String>()

    @Before
    fun start() {
        // With the user authorized by default, no auth page opens unless a test restarts the
        // server without this edit.
        StubServer.start(::authorized)
        listOf("ZB_HOME_REFRESH_KEY", "ZB_LIST_REFRESH_KEY").forEach { key ->
            RefreshManager.getInstance().observe(key, "", object : RefreshManager.Observer<String> {
                override fun onChanged(value: String) {
                    posted.add(key)
                }
            })
        }
    }

    @After
    fun stop() = StubServer.stop()

    /**
     * A plain text replacement, so the data file must spell the flag exactly this way.
     */
    private fun authorized(data: String) = data.replace("\"authorized\": false", "\"authorized\": true")

    /**
     * The wait on boxBottom means the task details have loaded.
     */
    private fun task(id: String = "1001", source: Int = 0) =
        open(ZB_TaskDetailsActivity::class.java, "id" to id, "source" to source).also { waitUntil { it.shown(R.id.boxBottom) } }

    private fun ZB_TaskDetailsActivity.applied() = apply {
        click(R.id.btnApply)
        // Tips that start with the remaining-time text mark a successful application.
        waitUntil { text(R.id.tvNomalTips).startsWith("剩余时间") }
    }

    private fun ZB_TaskDetailsActivity.step(position: Int) = idle(0.1).let {
        findViewById<RecyclerView>(R.id.mTaskValidateRecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun ZB_TaskDetailsActivity.pick(file: File) {
        step(0).findViewById<View>(R.id.img).performClick()
        // Answers the GET_CONTENT request with a file URI, then waits for the upload to set
        // upContent.
        shadowOf(this).receiveResult(started(this, null, Intent.ACTION_GET_CONTENT), RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { validateAdapter.getItems()[0].upContent != null }
    }

    private fun image() = File(cacheDir(), "shot.png").apply {
        outputStream().use { Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun rules() {
        val screen = ZB_TaskDetailsActivity()
        // 93665 seconds is 26 h 1 min 5 s, or 1 day 02:01:05; coin unit 1 reads 金币 and 0 reads 元.
        assertEquals(listOf("24", "小时", "金币", "元", "26:01:05", "01天02:01:05"), listOf(screen.extractDigits("24小时"),
            screen.removeDigits("24小时"), screen.getCoinUnit(1), screen.getCoinUnit(0),
            TimeFormatUtils.format("93665", TimeFormat.HHmmss), TimeFormatUtils.format("93665", TimeFormat.dd天HHmmss)))
    }

    @Test
    fun showsTheTask() {
        val screen = task()
        assertTrue(texts(screen.window.decorView).containsAll(listOf("下载注册拿奖励", "2.50", "元", "下载注册 | 趣看 | 编号 ZB1001",
            "20", "24", "小时", "被申诉数: 3", "步骤1：搜索趣看并下载", "步骤2：填写注册手机号", "小王：审核很快", "会员多赚0.50元")))
        assertTrue(screen.shown(R.id.btnImgVip) && screen.shown(R.id.btnVipApply) && screen.shown(R.id.btnApply))
        // Task 1002 is priced in coins, and source 1 hides the member apply button.
        assertEquals("金币", task("1002").text(R.id.tv_unit))
        assertFalse(task(source = 1).shown(R.id.btnVipApply))
    }

    @Test
    fun memberPricesUntilMembershipExpires() {
        // Makes the user a member with 5 seconds left; after 6 seconds of looper time the member
        // countdown ends and the normal buttons return.
        StubServer.start { authorized(it).replace("\"is_vip\": false, \"vip_seconds\": 2592000", "\"is_vip\": true, \"vip_seconds\": 5") }
        val member = task()
        assertTrue(member.shown(R.id.ll_vip_price) && !member.shown(R.id.btnApply) && !member.shown(R.id.btnImgVip))
        assertTrue(member.text(R.id.tvVipPriceMouth).startsWith("会员剩余时长00天00:00:0"))
        idle(6)
        assertTrue(!member.shown(R.id.tvVipPriceMouth) && member.shown(R.id.btnApply) && member.shown(R.id.btnVipApply))
    }

    @Test
    fun goneTaskCloses() {
        val screen = open(ZB_TaskDetailsActivity::class.java, "id" to "9999")
        // An unknown id must toast, post a home refresh and close the screen.
        waitUntil { screen.isFinishing }
        assertEquals("该任务已失效！" to listOf("ZB_HOME_REFRESH_KEY"), toast() to posted)
    }

    @Test
    fun appliedTaskCountsDownToTimeout() {
        val screen = task().applied()
        // Running the clock 7201 seconds must end the countdown: the price reads timed out and
        // apply is disabled.
        idle(7201)
        assertEquals("已超时", screen.text(R.id.tvNormalPrice))
        assertFalse(screen.findViewById<View>(R.id.btnApply).isEnabled)
    }

    @Test
    fun userAuthPageOpensUnlessAuthorized() {
        val authorized = task()
        // Restarting with unedited data leaves only the second screen unauthorized; the first,
        // opened earlier, must start nothing.
        StubServer.start()
        val screen = task()
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("http://127.0.0.1:18090/h5/auth?kind=0", started(screen, WebViewActivity::class.java).getStringExtra("url"))
        assertEquals(null, shadowOf(authorized).nextStartedActivity)
    }

    @Test
    fun refreshReloadsUntilDestroyedAndScrollFadesTheBar() {
        val controller = Robolectric.buildActivity(ZB_TaskDetailsActivity::class.java, Intent().putExtra("id", "1001")).setup()
        val screen = controller.get()
        val bottom = screen.findViewById<View>(R.id.boxBottom)
        waitUntil { bottom.isShown }
        screen.findViewById<NestedScrollView>(R.id.mNestedScrollView).scrollTo(0, 30)
        assertEquals(101, screen.findViewById<View>(R.id.boxTools).background.alpha)
        // Round 0 refreshes while the screen is alive, and the bar reappears. Round 1 refreshes
        // after destroy, and the bar stays gone, so the screen must stop listening once destroyed.
        repeat(2) {
            bottom.visibility = View.GONE
            RefreshManager.getInstance().post("ZB_TASK_DETAILS_REFRESH_KEY", "")
            // The sleep gives the reload's reply time to come back before the looper runs.
            Thread.sleep(300)
            idle(1)
            assertEquals(it == 0, bottom.visibility == View.VISIBLE)
            if (it == 0) controller.destroy()
        }
    }

    @Test
    fun unreachableServerIsTold() {
        StubServer.stop()
        open(ZB_TaskDetailsActivity::class.java, "id" to "1001")
        waitUntil { toast()?.startsWith("网络连接失败") == true }
    }

    @Test
    fun applyTakesTheTaskOrIsRefused() {
        // Every balance_count of 5 becomes 0; task 1002 must be refused and task 1001 accepted
        // with one home refresh.
        StubServer.start { authorized(it).replace("\"balance_count\": \"5\"", "\"balance_count\": \"0\"") }
        task("1002").click(R.id.btnApply)
        waitUntil { toast() == "名额已满" }
        assertEquals("提交赚2.50元" to listOf("ZB_HOME_REFRESH_KEY"), task().applied().text(R.id.tvNormalPrice) to posted)
    }

    @Test
    fun unfinishedTaskIsConfirmedFirst() {
        // An unfinished 1002 makes applying to 1001 show a 30-minute confirm countdown naming
        // 1002.
        task("1002").applied()
        val screen = task()
        screen.click(R.id.btnApply)
        waitUntil { screen.shown(R.id.box_down_count) }
        assertTrue(screen.isNeedConfirm() && screen.oldTaskId == "1002" && screen.text(R.id.tv_down_count).startsWith("00:29:5"))
        // 1800 seconds is the full 30 minutes, after which the confirm state clears.
        idle(1800)
        assertFalse(screen.isNeedConfirm() || screen.shown(R.id.box_down_count))
        screen.click(R.id.btnApply)
        waitUntil { screen.isNeedConfirm() }
        screen.click(R.id.btnApply)
        // -2 is the negative button, which opens the unfinished task with source 1; -1, the
        // positive, applies here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-2).performClick()
        idle(0)
        val unfinished = started(screen, ZB_TaskDetailsActivity::class.java)
        assertEquals("1002" to 1, unfinished.getStringExtra("id") to unfinished.getIntExtra("source", 0))
        screen.click(R.id.btnApply)
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick()
        waitUntil { screen.text(R.id.tvNomalTips).startsWith("剩余时间") }
    }

    @Test
    fun changeShowsAnotherTask() {
        val screen = task()
        screen.click(R.id.btnChange)
        waitUntil { screen.text(R.id.tv_title) == "关注公众号" }
        // Change loads task 1002 into the same screen.
        assertEquals("1002", screen.taskId)
    }

    @Test
    fun collectIsKeptOnTheDevice() {
        // The collect state must outlive the screen, and unchecking it keeps the browse record in
        // zb_browse.
        task().click(R.id.btnCollect)
        val screen = task()
        assertEquals(R.mipmap.zb_icon_collect_on, shadowOf(screen.findViewById<ImageView>(R.id.btnCollect).drawable).createdFromResId)
        screen.click(R.id.btnCollect)
        assertFalse(screen.collectHelper.isCollected("1001"))
        assertTrue(screen.getSharedPreferences("zb_browse", 0).contains("1001"))
    }

    @Test
    fun copyPutsTheTaskNumberOnTheClipboard() {
        val screen = task()
        screen.click(R.id.btnCopy)
        assertEquals("ZB1001", screen.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        waitUntil { toast() == "任务ID已经复制在您的粘贴板了！" }
    }

    @Test
    fun rulesFeedbackEmployerAndBack() {
        val screen = task()
        screen.click(R.id.btn_rule)
        // The take-orders rule item opens its page and closes the right panel.
        screen.click(R.id.btn_take_orders_rule)
        val rule = started(screen, WebViewActivity::class.java)
        assertEquals("接单规则 http://127.0.0.1:18090/h5/take_orders_rule", "${rule.getStringExtra("title")} ${rule.getStringExtra("url")}")
        assertFalse(screen.shown(R.id.layout_root_right))
        screen.click(R.id.btn_feedback)
        started(screen, FeedbackActivity::class.java)
        screen.click(R.id.img_head)
        assertEquals("http://127.0.0.1:18090/h5/employer/e501", started(screen, WebViewActivity::class.java).getStringExtra("url"))
        screen.click(R.id.btn_back)
        // 4 is IME_ACTION_SEND; sending feedback must finish both screens.
        val feedback = open(FeedbackActivity::class.java)
        feedback.findViewById<EditText>(R.id.et_content).apply { setText("审核太慢") }.onEditorAction(4)
        waitUntil { feedback.isFinishing && screen.isFinishing }
    }

    @Test
    fun pickedScreenshotIsCompressedAndUploaded() {
        val screen = task()
        screen.step(0).findViewById<View>(R.id.img).performClick()
        // Before applying, tapping a proof image only toasts and opens no picker.
        waitUntil { toast() == "请先报名！" }
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        screen.applied().pick(image())
        assertTrue(screen.validateAdapter.getItems()[0].upContent!!.startsWith("http://127.0.0.1:18090/uploads/"))
        // The 1000 px screenshot must be saved as a 480 px wide JPEG named after task 1001.
        assertEquals(480, BitmapFactory.decodeFile(File(screen.filesDir, "zbdemo_1001_audio_screenshot.jpg").path).width)
    }

    @Test
    fun failedCompressionUploadsTheOriginal() {
        // pick still waits for upContent, so the undecodable file must be uploaded after the
        // failure toast.
        task().applied().pick(File(cacheDir(), "notes.txt").apply { writeText("not an image") })
        assertEquals("压缩失败", toast())
    }

    @Test
    fun submitNeedsEveryStepThenSendsTheProofs() {
        val screen = task().applied()
        screen.click(R.id.btnApply)
        waitUntil { toast() == "请完成步骤1手机截图!" }
        screen.pick(image())
        screen.click(R.id.btnApply)
        waitUntil { toast() == "请完成步骤2输入注册手机号!" }
        screen.step(1).findViewById<EditText>(R.id.et_input).setText("13800000000")
        posted.clear()
        screen.click(R.id.btnApply)
        waitUntil { screen.isFinishing }
        // The proof JSON, logged under the content tag, must pair the step label with the typed
        // number.
        assertTrue(ShadowLog.getLogsForTag("content").last().msg.contains("\"content\":\"注册手机号\",\"desc\":\"13800000000\""))
        val success = started(screen, ZB_CommitSuccessActivity::class.java)
        assertTrue(success.getStringExtra("order_code")!!.startsWith("DDU1001") && success.getStringExtra("earn") == "2.50")
        // A successful submit posts the list refresh before the home refresh.
        assertEquals(listOf("ZB_LIST_REFRESH_KEY", "ZB_HOME_REFRESH_KEY"), posted)
    }
}
