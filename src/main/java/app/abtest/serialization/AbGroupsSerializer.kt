package app.abtest.serialization

import org.json.JSONObject

/** Groups, test name to group, as a JSON object and back. */
class AbGroupsSerializer {
    fun fromJson(json: String): Map<String, String> {
        val obj = JSONObject(json)
        val groups = LinkedHashMap<String, String>()
        for (key in obj.keys()) {
            groups[key] = obj.getString(key)
        }
        return groups
    }

    fun toJson(groups: Map<String, String>): String = JSONObject(groups as Map<*, *>).toString()
}
