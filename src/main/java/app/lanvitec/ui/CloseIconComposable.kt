/*
 * Draws the filled close icon with no content description, so accessibility services get no label
 * for it.
 */
package app.lanvitec.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

object CloseIconComposable {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null
        )
    }
}
