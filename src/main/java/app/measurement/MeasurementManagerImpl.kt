/*
 * Implements the three attribution calls by forwarding each one to the wrapped service. Each call
 * goes into a lambda that is given to i_2.v along with F_2.d(O_2.a), and v_2.L turns that result
 * into the returned s_2. Callers must hold the attribution permission declared on each method.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent

import androidx.annotation.RequiresPermission

import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.internal.publisher.v_2

import hg.F_2
import hg.O_2

import sb.s_2

import u1.a_2
import u1.b_2
import u1.c_2
import u1.d_2

class MeasurementManagerImpl constructor(
    service: b_2
) : MeasurementManagerFutures() {
    private val service: Ig.b_2 = service

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    override fun getAdServicesStatus(): s_2 {
        return v_2.L(i_2.v(F_2.d(O_2.a)) {
            service.N()
        })
    }

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    override fun registerSource(attributionSource: Uri, event: InputEvent?): s_2 {
        return v_2.L(i_2.v(F_2.d(O_2.a)) {
            service.a0(attributionSource, event)
        })
    }

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    override fun registerTrigger(trigger: Uri): s_2 {
        // Only the trigger Uri is forwarded here, and no input event takes part.
        return v_2.L(i_2.v(F_2.d(O_2.a)) {
            service.b0(trigger)
        })
    }

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    fun deleteRegistrations(deletionRequest: a_2): s_2 {
        throw NullPointerException()
    }

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    fun registerWebSource(request: c_2): s_2 {
        throw NullPointerException()
    }

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_ATTRIBUTION")
    fun registerWebTrigger(request: d_2): s_2 {
        throw NullPointerException()
    }
}
