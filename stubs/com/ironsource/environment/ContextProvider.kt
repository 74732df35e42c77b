// Stand-in for ironSource's ContextProvider: the one instance holds the app's context.
package com.ironsource.environment

import android.content.Context

class ContextProvider private constructor() {
    var applicationContext: Context? = null

    companion object {
        private val instance = ContextProvider()

        @JvmStatic
        fun getInstance(): ContextProvider = instance
    }
}
