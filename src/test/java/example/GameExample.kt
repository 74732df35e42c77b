package example

import android.app.Activity
import android.app.ActivityManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import com.unity3d.player.UnityPlayerActivity
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs

/**
 * Plays the game's part under Robolectric: opens the game activity, then makes the calls of the
 * file named by -Dcalls (or standard input), one a line: `Class.Method arg ...`, on the main
 * thread, letting the main looper run what they post. It prints what each returns and every
 * message that reaches the JavaMessageHandler handed to UnityPlugin.UnityInit.
 * `Game.background`, `Game.foreground` and `Game.wait SECONDS` move the game activity and the clock.
 */
@RunWith(ProcessTestRunner::class)
class GameExample {
    // The program's classes, and the example's own stand-ins for the game's part (test-classes).
    private val classes = listOf("target/test-classes", "target/classes").map(::File).flatMap { root -> root.walk()
        .filter { it.extension == "class" && '$' !in it.name }
        .map { it.nameWithoutExtension to it.relativeTo(root).path.removeSuffix(".class").replace('/', '.') } }.toMap()

    private val handler: Any by lazy {
        val type = Class.forName("com.lorrafen.unity.JavaMessageHandler")
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *(args ?: arrayOf()))
            println("  message: ${args?.joinToString(" ")}")
            null
        }
    }

    @Test
    fun play() {
        // The data partition reads as this machine's disk (StatFs counts 4096-byte blocks).
        val disk = File(".").absoluteFile
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (disk.totalSpace / 4096).toInt(), (disk.freeSpace / 4096).toInt(), (disk.usableSpace / 4096).toInt())
        // So does the memory (Linux's /proc/meminfo, in kB).
        val memory = File("/proc/meminfo").readLines().associate { it.substringBefore(':') to (it.filter(Char::isDigit).toLongOrNull() ?: 0) * 1024 }
        val activityManager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        shadowOf(activityManager).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = memory.getValue("MemTotal"); availMem = memory.getValue("MemAvailable") })
        // The process has started; Android launches the game activity with a later message.
        ShadowLooper.idleMainLooper()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        var statusBar = ""
        val input = System.getProperty("calls")
        val lines = if (input.isNullOrEmpty() || input == "-") generateSequence(::readLine).toList() else File(input).readLines()
        for (line in lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val call = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "")
            println("> $line")
            when (call) {
                "Game.background" -> game.pause().stop()
                "Game.foreground" -> game.restart().resume()
                "Game.wait" -> ShadowLooper.idleMainLooper(rest.toLong(), TimeUnit.SECONDS)
                "Game.hold" -> Thread.sleep(rest.toLong() * 1000) // the main thread answers nothing
                "Game.screenshot" -> game.get().contentResolver.notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rest), null)
                else -> println("  returns: ${invoke(call.substringBefore('.'), call.substringAfter('.'), rest)}")
            }
            // Work that other threads post to the main thread gets a moment to arrive.
            repeat(4) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
            val shown = if (game.get().window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars())) "shown" else "hidden"
            if (shown != statusBar) println("  game: status bar $shown").also { statusBar = shown }
            // An activity the game's call started opens over the game, with the dialog it shows.
            shadowOf(game.get()).nextStartedActivity?.let { started ->
                println("  game: starts ${started.component?.className}")
                Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup()
                ShadowDialog.getLatestDialog()?.window?.decorView?.let { println("  screen: " + texts(it).joinToString(" | ")) }
            }
        }
    }

    private fun texts(view: View): List<String> = if (view is TextView) listOf(view.text.toString()).filter { it.isNotEmpty() && view.isShown }
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()

    private fun invoke(className: String, methodName: String, rest: String): Any? {
        val type = Class.forName(classes[className] ?: error("no class $className"))
        val method = type.methods.filter { it.name == methodName && Modifier.isStatic(it.modifiers) }
            .minByOrNull { it.parameterCount } ?: error("no static method $methodName")
        return try {
            method.invoke(null, *arguments(method, rest)).let { if (method.returnType == Void.TYPE) "nothing" else it }
        } catch (e: java.lang.reflect.InvocationTargetException) {
            "threw ${e.targetException}"
        }
    }

    // A single String parameter takes the rest of the line whole (JSON may hold spaces).
    private fun arguments(method: Method, rest: String): Array<Any?> {
        val words = if (method.parameterTypes.count { it == String::class.java } == 1) listOf(rest) else rest.split(' ').filter { it.isNotEmpty() }
        var next = 0
        return method.parameterTypes.map { type ->
            when {
                type.name == "com.lorrafen.unity.JavaMessageHandler" -> handler
                type == Int::class.javaPrimitiveType -> words[next++].toInt()
                type == Long::class.javaPrimitiveType -> words[next++].toLong()
                type == Boolean::class.javaPrimitiveType -> words[next++].toBoolean()
                else -> words.getOrElse(next++) { "" }
            }
        }.toTypedArray()
    }
}
