// Stand-in for the Moloco VAST renderer's ad states and the events made from them (its internal
// ad render model): a state carries its payload [a], an event the payload and whether the state is
// the current one.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

/** One ad state. */
sealed class z_2

class w_2(@JvmField val a: Any?) : z_2()

class y_2(@JvmField val a: Any?) : z_2()

class x_2(@JvmField val a: Any?) : z_2()

/** The states an ad went through, the current one last. */
class n_2(@JvmField val b: List<z_2>)

/** An event for one state. */
sealed class u_2

class r_2(@JvmField val a: Any?, @JvmField val b: Boolean) : u_2()

class t_2(@JvmField val a: Any?, @JvmField val b: Boolean) : u_2()

class s_2(@JvmField val a: Any?, @JvmField val b: Boolean) : u_2()
