/*
 * Groups the LanviTecApi, a ConsentState and a SessionTracker into one value-equal holder.
 */
package promo.lanvitec

import consent.ConsentState

import app.session2.SessionTracker

import bratazo.LanviTecApi

data class LanviTecProviderDiImpl(
    val lanviTec: LanviTecApi,
    val calendar: ConsentState,
    val sessionTracker: SessionTracker
)
