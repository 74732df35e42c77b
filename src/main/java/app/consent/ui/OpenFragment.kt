/*
 * Destination adding a new fragment of class screen with optional args.
 */
package app.consent.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

internal data class OpenFragment<T : Fragment>(
    val screen: KClass<T>,
    val args: Bundle? = null
) : ConsentDestination()
