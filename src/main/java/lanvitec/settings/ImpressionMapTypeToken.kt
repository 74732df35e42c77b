package lanvitec.settings

import json.GenericTypeHolder
import java.util.TreeMap

/**
 * The subclass fixes TreeMap<String, Int> as the type argument, so it can be read at runtime.
 */
class ImpressionMapTypeToken : GenericTypeHolder<TreeMap<String, Int>>()
