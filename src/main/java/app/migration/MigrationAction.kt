/*
 * Migration steps as callable objects: one records the current version code, the other derives
 * per-element object descriptors from a serial descriptor.
 */
package app.migration

import android.content.SharedPreferences
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor as A

sealed interface MigrationAction : () -> Any {
    class SaveVersionCode(
        private val prefs: SharedPreferences,
        private val environment: MigrationEnvironment,
    ) : MigrationAction {
        /**
         * Writes 4, which AnalyticsDbCleanup reads back and treats as too new to delete the
         * database.
         */
        override fun invoke() {
            val editor = prefs.edit()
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
         * Builds count descriptors for indices 0 until count, each named name.elementName.
         * Example: "Foo" with elements "a" and "b" gives "Foo.a" and "Foo.b".
         */
        @OptIn(InternalSerializationApi::class)
        override fun invoke(): Array<SerialDescriptor> = Array(count) { index ->
            buildSerialDescriptor("$name.${descriptor.getElementName(index)}", StructureKind.OBJECT)
        }
    }
}
