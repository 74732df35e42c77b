package reflection

import java.lang.reflect.Field

/** Reads hidden fields by reflection. */
object ReflectionUtils {

    /** The field [fieldName] declared by the class [className], or null when either is missing. */
    @JvmStatic
    fun findField(className: String, fieldName: String): Field? = try {
        Class.forName(className).getDeclaredField(fieldName)
    } catch (e: ReflectiveOperationException) {
        null
    }

    /** The value of [field] in [target]; [forceAccess] makes a non-public field readable first. */
    @JvmStatic
    fun readField(field: Field, forceAccess: Boolean, target: Any?): Any? {
        if (forceAccess && !field.isAccessible) {
            field.isAccessible = true
        }
        return field.get(target)
    }
}
