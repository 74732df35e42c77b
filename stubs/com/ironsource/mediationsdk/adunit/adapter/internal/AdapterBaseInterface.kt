// Stand-in for ironSource's AdapterBaseInterface: a network adapter, started with its AdData.
package com.ironsource.mediationsdk.adunit.adapter.internal

import android.content.Context
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData

interface AdapterBaseInterface {
    fun init(adData: AdData, context: Context?, listener: Any?)
}
