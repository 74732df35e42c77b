/*
 * Runs one of many deferred calls, chosen by an integer code, so a single Runnable type can carry
 * any of them to a thread or executor. Each instance holds the code and two untyped arguments, and
 * run() casts both to the types the chosen branch needs before forwarding them. A code paired with
 * the wrong argument types therefore fails with a ClassCastException only when run, not when
 * built. Codes 0 through 28 are matched explicitly and every other value takes the final branch.
 */
package app.ads.dispatch

import android.app.ApplicationExitInfo
import android.content.Context
import android.view.WindowInsets
import android.widget.RelativeLayout
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.controllers.a_2
import com.inmobi.ads.controllers.b_2
import com.inmobi.ads.controllers.e_2
import com.inmobi.media.a1_2
import com.inmobi.media.b2_2
import com.inmobi.media.b7_2
import com.inmobi.media.b8_2
import com.inmobi.media.b9_2
import com.inmobi.media.c9_2
import com.inmobi.media.de_2
import com.inmobi.media.e5_2
import com.inmobi.media.f2_2
import com.inmobi.media.g_2
import com.inmobi.media.gb_2
import com.inmobi.media.gd_2
import com.inmobi.media.h2_2
import com.inmobi.media.h9_2
import com.inmobi.media.i8_2
import com.inmobi.media.j8_2
import com.inmobi.media.k6_2
import com.inmobi.media.l9_2
import com.inmobi.media.n6_2
import com.inmobi.media.p3_2
import com.inmobi.media.pb_2
import com.inmobi.media.rb_2
import com.inmobi.media.s0_2
import com.inmobi.media.v7_2
import com.inmobi.media.vc
import com.inmobi.media.w0_2
import com.inmobi.media.z1_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.ld_2
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

/**
 * Both arguments are cast with non-null casts, so a null argument fails unless the branch passes
 * it through uncast, as codes 16 and 18 do for one argument each.
 */
class DispatchTask(private val dispatchTaskType: Int, private val argument1: Any?, private val argument2: Any?) : Runnable {

  override fun run() {
    val dispatchTaskType = this.dispatchTaskType

    when (dispatchTaskType) {
      0 -> {
        val provider = this.argument1 as ValueProvider<*>
        val source = this.argument2 as TaskCompletionSource<Any?>
        try {
          // Exceptions from compute() complete the task as failed instead of escaping run(); an
          // Error is not caught and still propagates to the running thread.
          source.setResult(provider.compute())
        } catch (e: Exception) {
          source.setException(e)
        }
      }

      1 -> InMobiBanner.a(this.argument1 as InMobiBanner, this.argument2 as Function0<Unit>)

      2 -> a_2.a(this.argument1 as Context, this.argument2 as a_2)

      3 -> a_2.a(this.argument1 as a_2, this.argument2 as JSONObject)

      4 -> a_2.a(this.argument1 as a_2, this.argument2 as vc)

      5 -> a_2.e.a(this.argument1 as i8_2, this.argument2 as a_2)

      6 -> b_2.a(this.argument1 as b_2, this.argument2 as RelativeLayout)

      7 -> e_2.n(this.argument1 as e_2, this.argument2 as vc)

      8 -> e_2.o(this.argument1 as e_2, this.argument2 as AdMetaInfo)

      9 -> e_2.r(this.argument1 as e_2, this.argument2 as ByteArray)

      10 -> e_2.v(this.argument1 as e_2, this.argument2 as com.inmobi.ads.banner.a_2)

      11 -> e_2.j(this.argument1 as e_2, this.argument2 as String)

      12 -> a1_2.b(this.argument1 as g_2, this.argument2 as String)

      13 -> b7_2.a(this.argument1 as b7_2, this.argument2 as Context)

      14 -> b8_2.a(this.argument1 as b8_2, this.argument2 as de_2)

      15 -> gb_2.a(this.argument1 as gb_2, this.argument2 as String)

      16 -> gd_2.a(this.argument1 as gd_2, this.argument2)

      17 -> h2_2.a(this.argument1 as f2_2, this.argument2 as e5_2)

      18 -> j8_2.a(this.argument1, this.argument2 as j8_2)

      19 -> k6_2.a(this.argument1 as k6_2, this.argument2 as h9_2)

      20 -> l9_2.a(this.argument1 as b9_2, this.argument2 as c9_2)

      21 -> n6_2.a(this.argument1 as n6_2, this.argument2 as b2_2)

      22 -> p3_2.a(this.argument1 as WindowInsets, this.argument2 as Context)

      23 -> pb_2.a(this.argument1 as pb_2, this.argument2 as rb_2)

      24 -> s0_2.a(this.argument1 as s0_2, this.argument2 as ApplicationExitInfo)

      25 -> v7_2.a(this.argument1 as z1_2, this.argument2 as v7_2)

      26 -> w0_2.c.a(this.argument1 as Context, this.argument2 as w0_2.c)

      27 -> InMobiSdk.c(this.argument1 as SdkInitializationListener, this.argument2 as String)

      // The given runnable runs on this thread first, and only after it returns is the second
      // runnable built from the latch and the constant 27 run.
      28 -> {
        val runnable = this.argument1 as Runnable
        val latch = this.argument2 as CountDownLatch
        runnable.run()
        com.facebook.internal.a_2(latch, 27).run()
      }

      else -> {
        // Any code outside 0 to 28 lands here; the script is sent through loadUrl with a
        // javascript: prefix, so "init()" becomes "javascript:init()".
        val bridge = this.argument1 as ld_2
        val script = this.argument2 as String
        bridge.c.loadUrl("javascript:$script")
      }
    }
  }
}
