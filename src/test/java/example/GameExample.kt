package example

import android.app.Activity
import android.app.ActivityManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs

/**
 * Plays the game's part under Robolectric: opens the game activity, then makes the calls of the
 * file named by -Dcalls (or standard input), one a line: `Class.Method arg ...`, on the main
 * thread, letting the main looper run what they post. It prints what each returns and every
 * message that reaches the JavaMessageHandler handed to UnityPlugin.UnityInit.
 * `Game.background`, `Game.foreground` and `Game.wait SECONDS` move the game activity and the clock;
 * `Game.offline` and `Game.online` take the device's network away and bring it back;
 * `Game.run SECONDS` lets real seconds pass while the main looper runs.
 * `Screen.launch [LINK]`, `Screen.tap TEXT`, `Screen.toggle TEXT`, `Screen.back` and `Screen.consent MODE` play the user
 * ([Screens]); after each call the top screen's texts are printed when they change.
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
        var banner = "[]"
        val screens = Screens()
        var screen = ""
        val input = System.getProperty("calls")
        val lines = if (input.isNullOrEmpty() || input == "-") generateSequence(::readLine).toList() else File(input).readLines()
        for (line in lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val call = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "")
            println("> $line")
            when (call) {
                "Game.offline", "Game.online" -> network(call == "Game.online")
                "Game.run" -> repeat(rest.toInt() * 10) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
                "Game.background" -> game.pause().stop()
                "Game.foreground" -> game.restart().resume()
                "Game.wait" -> ShadowLooper.idleMainLooper(rest.toLong(), TimeUnit.SECONDS)
                "Screen.launch" -> screens.launch(rest)
                "Screen.tap" -> screens.tap(rest)
                "Screen.back" -> screens.top?.onBackPressed()
                "Screen.consent" -> screens.consent(rest)
                "Screen.toggle" -> screens.toggle(rest)
                "Game.consent" -> consent3.AdsManager.getInstance().consentModule.consentSettings.finishConsent() // the player closes the consent screen
                "Game.ads" -> println("  ads: state ${app.ads.AdsManager.get().adsInitState}, networks initialised ${adnetwork.init.NetworkInitTracker.initializedNetworks}")
                "Game.auction" -> println("  auction: ${Auctions.run(game.get(), rest.toDoubleOrNull())}") // the interstitial post-bid auction above a floor (none: the config's min price)
                "Game.hold" -> Thread.sleep(rest.toLong() * 1000) // the main thread answers nothing
                // No banner call of the game's is in this commit: the ads manager's loadAd shows, the module's banner controller enables and hides.
                "Game.banner" -> rest.split(' ').let { val banner = app.ads.AdsManager.get().mediationController.bannerManager
                    when (it[0]) { "enable" -> banner.bannerConfig.setClientEnabled(true); "hide" -> banner.hide(); else -> app.ads.AdsManager.get().loadAd(it[0], app.placement.Placement2.valueOf(it[1]), it[2].toInt()) } }
                "Game.tapBanner" -> banners(game.get()).first().performClick() // the player taps the banner
                "Game.screenshot" -> game.get().contentResolver.notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rest), null)
                else -> println("  returns: ${invoke(call.substringBefore('.'), call.substringAfter('.'), rest)}")
            }
            // Work that other threads post to the main thread gets a moment to arrive.
            repeat(4) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
            val shown = if (game.get().window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars())) "shown" else "hidden"
            if (shown != statusBar) println("  game: status bar $shown").also { statusBar = shown }
            banners(game.get()).map { "${it.javaClass.simpleName} ${(it as? com.applovin.mediation.ads.MaxAdView)?.adUnitId ?: ""} #${(it.parent as ViewGroup).indexOfChild(it) + 1}" }.toString().let { if (it != banner) println("  game: banners shown $it").also { _ -> banner = it } }
            // The user's screen: the top activity's visible texts, when they change.
            repeat(4) { screens.follow(); ShadowLooper.idleMainLooper() }
            screens.shown().let { if (it != screen) println("  screen: $it").also { _ -> screen = it } }
            // An activity the game's call started opens over the game, with the dialog it shows.
            shadowOf(game.get()).nextStartedActivity?.let { started ->
                println("  game: starts ${started.component?.className}")
                Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup()
                ShadowDialog.getLatestDialog()?.window?.decorView?.let { println("  screen: " + texts(it).joinToString(" | ")) }
            }
        }
    }

    // The device's network goes away or comes back (wifi), as Android's network callbacks tell it.
    private fun network(online: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        shadowOf(manager).networkCallbacks.forEach { if (online) it.onCapabilitiesChanged(manager.activeNetwork!!, wifi) else it.onLost(manager.activeNetwork!!) }
    }

    // Where the game has no call, a member of the object the startup made (its class's singleton holder).
    private fun member(type: Class<*>, name: String, rest: String): Any? {
        val holder = type.declaredFields.first { Modifier.isStatic(it.modifiers) && it.type.superclass?.name == "singleton.SingletonHolder" }.get(null)
        val method = type.methods.first { it.name == name && !Modifier.isStatic(it.modifiers) }
        return method.invoke(holder.javaClass.getMethod("get").invoke(holder), *arguments(method, rest))
    }

    // What the program put over the game in its content (the game's own view is the first child): the shown ad views.
    private fun banners(activity: Activity): List<View> = activity.findViewById<ViewGroup>(android.R.id.content)!!.let { c -> (1 until c.childCount).mapNotNull { c.getChildAt(it) as? ViewGroup } }
        .flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.filter { it.isShown }

    private fun texts(view: View): List<String> = if (view is TextView) listOf(view.text.toString()).filter { it.isNotEmpty() && view.isShown }
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()

    private fun invoke(className: String, methodName: String, rest: String): Any? {
        val type = Class.forName(classes[className] ?: error("no class $className"))
        val method = type.methods.filter { it.name == methodName && Modifier.isStatic(it.modifiers) }
            .minByOrNull { it.parameterCount } ?: return member(type, methodName, rest)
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
