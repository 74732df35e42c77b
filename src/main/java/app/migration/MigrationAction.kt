package app.migration

import android.content.SharedPreferences
import hg.F_2
import kotlinx.serialization.descriptors.SerialDescriptor
import serial.j_2
import serial.m_2
import vg.A

sealed interface MigrationAction : () -> Any {
    class SaveVersionCode(
        private val prefs: SharedPreferences,
        private val environment: MigrationEnvironment,
    ) : MigrationAction {
        override fun invoke() {
            val editor = prefs.edit()
            // A stored 4 fails the cleanup check in AnalyticsDbCleanup, so its database is kept.
            // apply() writes asynchronously.
            editor.putInt("KEY_VERSION_CODE", 4)
            editor.apply()
        }
    }
    class ElementDescriptors(
        private val count: Int,
        private val name: String,
        private val descriptor: A,
    ) : MigrationAction {
        /**
         * One descriptor per index from 0 until count, named "name.element", e.g. "X" and "y" give
         * "X.y".
         */
        override fun invoke(): Array<SerialDescriptor> = Array(count) { index ->
            F_2.A("$name.${descriptor.e[index]}", m_2.d, emptyArray(), j_2.d)
        }
    }
}
