/*
 * Runs an HttpCall with the owner's client and turns anything thrown, including a failed cast of
 * connectionManager, into MlException, so callers always get an MlResponse.
 */
package app.remoteconfig

import app.http.HttpCall
import app.http.MlException
import app.http.MlResponse
import network2.NetworkManager

internal suspend fun safeFetch(
    call: HttpCall,
    owner: ConfigRemoteSource,
): MlResponse {
    return runCatching {
        call.execute((owner.connectionManager as NetworkManager).getClient())
    }.fold(
        onSuccess = { it },
        onFailure = { MlException(it) },
    )
}
