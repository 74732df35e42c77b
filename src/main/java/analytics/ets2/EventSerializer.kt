package analytics.ets2

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import event.storage.EventDbo

/** Writes a stored event as the JSON object the event server takes: its name, time and params. */
class EventSerializer {
    fun serializeEvent(event: EventDbo): String {
        val json = JsonObject()
        json.addProperty("name", event.name)
        json.addProperty("timestamp", event.timestamp)
        json.add("params", JsonParser.parseString(event.payloadText))
        return json.toString()
    }
}
