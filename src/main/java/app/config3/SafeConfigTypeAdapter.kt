/*
 * Wraps another Gson TypeAdapter so that a failure while reading one config value is reported and
 * skipped instead of aborting the whole parse. Writing goes straight to the delegate. Reading
 * catches any Throwable, sends an ad_config_failed event, logs a warning when the config logger is
 * enabled, skips the value and returns null in its place.
 */
package app.config3

import analytics.tracker.AnalyticsTracker
import app.ads.info.EventBuilder
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.cache.LogHolder
import java.util.logging.Level

class SafeConfigTypeAdapter(private val delegate: TypeAdapter<Any?>,
    private val issueFactory: InvalidTypeParserFactory) : TypeAdapter<Any?>() {
  override fun write(out: JsonWriter, value: Any?) {
    this.delegate.write(out, value)
  }

  override fun read(reader: JsonReader): Any? = try {
    this.delegate.read(reader)
  } catch (throwable: Throwable) {
    val reporter = this.issueFactory.issueReporter.value as ConfigIssueReporter
    val message = throwable.message
    val event = EventBuilder("ad_config_failed")
    // A throwable without a message is reported as "unknown", under the label "issue".
    event.putString(message ?: "unknown", "issue")
    q_2.k1(event.build(), reporter.tracker.value as AnalyticsTracker)
    val logger = LogHolder.configLogger
    if (logger.enabled) {
      logger.delegate.log(Level.WARNING, "Consuming error on config parsing: ${throwable.message}")
    }
    // Skips the next value from the reader's current position so the surrounding parse can carry
    // on, with null standing in for the failed value.
    SafeConfigTypeAdapter.skipValue(reader)
    null
  }

  companion object {
    @JvmStatic
    fun skipValue(reader: JsonReader) {
      // When there is nothing more at this level, nothing is consumed; arrays and objects are
      // skipped by recursing over their contents.
      if (reader.hasNext()) {
        val token = reader.peek()
        when (token) {
          JsonToken.STRING -> reader.nextString()

          JsonToken.BEGIN_ARRAY -> {
            reader.beginArray()
            while (reader.hasNext()) skipValue(reader)
            reader.endArray()
          }

          JsonToken.BEGIN_OBJECT -> {
            reader.beginObject()
            while (reader.hasNext()) skipValue(reader)
            reader.endObject()
          }

          JsonToken.END_ARRAY -> reader.endArray()

          JsonToken.END_OBJECT -> reader.endObject()

          // Numbers are read as strings, so values too large for any numeric type are still
          // consumed without a parse error.
          JsonToken.NUMBER -> reader.nextString()

          JsonToken.BOOLEAN -> reader.nextBoolean()

          // A field name is consumed together with its value, so skipping inside an object removes
          // whole name-value pairs.
          JsonToken.NAME -> {
            reader.nextName()
            skipValue(reader)
          }

          JsonToken.NULL -> reader.nextNull()

          else -> Unit
        }
      }
    }
  }
}
