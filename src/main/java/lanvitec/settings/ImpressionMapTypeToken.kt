/*
 * Gson type token that keeps the TreeMap<String, Int> generic type at runtime for deserialization.
 */
package lanvitec.settings

import com.google.gson.reflect.TypeToken as GenericTypeHolder
import java.util.TreeMap

class ImpressionMapTypeToken : GenericTypeHolder<TreeMap<String, Int>>()
