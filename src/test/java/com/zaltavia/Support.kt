/*
 * Shared test helpers. StubServer runs a separate Java process that serves editable JSON data on a
 * fixed local port. The functions open screens through their manifest entries and pump the main
 * looper until a condition holds. Others read texts, toasts and started intents.
 */
package com.zaltavia

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.*
import java.net.Socket
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The stand-in server (stubs/server) on the port that the settings name, started afresh. */
object StubServer {
    private var process: Process? = null

    fun start(changeData: (String) -> String = { it }) {
        // Stopping first means every start gets a fresh process, even when one is still running.
        stop()
        // changeData edits a copy of the JSON before the server reads it, so the source data file
        // is never changed.
        File("target/stub-data.json").writeText(changeData(File("stubs/server/data.json").readText()))
        process = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "-cp", "target/stub-server",
            "StubServer", "18090", "target/stub-data.json").inheritIO().start()
        // Polls the port up to 200 times, 25 ms apart, about 5 s in all, and returns as soon as a
        // connection succeeds.
        repeat(200) {
            try {
                return Socket("127.0.0.1", 18090).close()
            } catch (e: IOException) {
                Thread.sleep(25)
            }
        }
    }

    fun stop() {
        process?.destroy()
        process?.waitFor()
    }
}

/** Opens the screen as the app would: the manifest must declare it. */
fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any>): T {
    val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtras(Bundle().apply {
        // Int values are stored as Int; any other value must be Serializable, or the cast throws.
        extras.forEach { (key, value) -> if (value is Int) putInt(key, value) else putSerializable(key, value as Serializable) }
    })
    assertNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0))
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Runs the main looper until [done], while answers come back from the server. */
fun waitUntil(done: () -> Boolean) {
    // Up to 500 rounds with 20 ms sleeps, about 10 s; the sleep gives server replies time to
    // arrive before the next idle runs their callbacks.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

fun toast(): String? = ShadowToast.getTextOfLatestToast()

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/** The texts that the view shows, in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    // Children are visited in index order, and a hidden view's whole subtree is skipped.
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** The last intent that was started for the class or action [what]. */
fun started(from: Activity, what: Class<*>?, action: String? = null): Intent =
    generateSequence { shadowOf(from).nextStartedActivity }.last { it.action == action && it.component?.className == what?.name }

/**
 * Advances the main looper clock and runs the timers due in that span; for example, 0.1 becomes
 * 100 ms.
 */
fun idle(seconds: Number) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis((seconds.toDouble() * 1000).toLong()))

fun cacheDir(): File = RuntimeEnvironment.getApplication().cacheDir
