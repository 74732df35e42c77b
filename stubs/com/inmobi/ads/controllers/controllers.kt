// Stand-in for the InMobi SDK's minified ad-unit controllers (com.inmobi.ads.controllers.a_2 ... e_2)
// whose steps the copied runnables under ads/inmobi/tasks post: each static step runs that step of
// the controller it is given. What a step does no caller shows, so the steps are abstract.
package com.inmobi.ads.controllers

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.gb_2
import java.lang.ref.WeakReference

abstract class a_2 {
    abstract fun d()
    abstract fun c(ad: gb_2)
    abstract fun b(ad: gb_2)

    /** The steps of its callback holder [a_2$f]. */
    abstract fun callbackA()
    abstract fun callbackB()

    /** The steps of its weak-reference task [a_2$k]. */
    abstract fun weakA(ref: WeakReference<*>)
    abstract fun weakB(ref: WeakReference<*>)

    companion object {
        @JvmStatic fun d(controller: a_2) = controller.d()
        @JvmStatic fun c(controller: a_2, ad: gb_2) = controller.c(ad)
        @JvmStatic fun b(controller: a_2, ad: gb_2) = controller.b(ad)
    }
}

abstract class b_2 {
    abstract fun a(info: AdMetaInfo)
    abstract fun b(info: AdMetaInfo)

    companion object {
        @JvmStatic fun a(controller: b_2, info: AdMetaInfo) = controller.a(info)
        @JvmStatic fun b(controller: b_2, info: AdMetaInfo) = controller.b(info)
    }
}

abstract class c_2 {
    abstract fun z(info: AdMetaInfo)
    abstract fun A(info: AdMetaInfo)

    companion object {
        @JvmStatic fun z(controller: c_2, info: AdMetaInfo) = controller.z(info)
        @JvmStatic fun A(controller: c_2, info: AdMetaInfo) = controller.A(info)
    }
}

abstract class d_2 {
    abstract fun z()
    abstract fun A()
    abstract fun C()
    abstract fun B(info: AdMetaInfo)
    abstract fun D(info: AdMetaInfo)

    companion object {
        @JvmStatic fun z(controller: d_2) = controller.z()
        @JvmStatic fun A(controller: d_2) = controller.A()
        @JvmStatic fun C(controller: d_2) = controller.C()
        @JvmStatic fun B(controller: d_2, info: AdMetaInfo) = controller.B(info)
        @JvmStatic fun D(controller: d_2, info: AdMetaInfo) = controller.D(info)
    }
}

abstract class e_2 {
    abstract fun k()
    abstract fun l()
    abstract fun m()
    abstract fun p(status: InMobiAdRequestStatus)
    abstract fun t(status: InMobiAdRequestStatus)
    abstract fun q(params: Map<*, *>)
    abstract fun u(params: Map<*, *>)

    companion object {
        @JvmStatic fun k(controller: e_2) = controller.k()
        @JvmStatic fun l(controller: e_2) = controller.l()
        @JvmStatic fun m(controller: e_2) = controller.m()
        @JvmStatic fun p(controller: e_2, status: InMobiAdRequestStatus) = controller.p(status)
        @JvmStatic fun t(controller: e_2, status: InMobiAdRequestStatus) = controller.t(status)
        @JvmStatic fun q(controller: e_2, params: Map<*, *>) = controller.q(params)
        @JvmStatic fun u(controller: e_2, params: Map<*, *>) = controller.u(params)
    }
}
