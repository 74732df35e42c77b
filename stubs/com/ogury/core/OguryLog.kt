// Stand-in for Ogury's logger switch (com.ogury.core.OguryLog): keeps the level it is given.
package com.ogury.core

object OguryLog {
    enum class Level { DEBUG, ERROR }

    @Volatile
    var level: Level? = null
        private set

    @JvmStatic
    fun enable(level: Level) {
        this.level = level
    }
}
