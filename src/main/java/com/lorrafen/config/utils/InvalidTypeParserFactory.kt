package com.lorrafen.config.utils

import app.config3.ConfigIssueReporter
import app.config3.ConfigSupplierFactory
import app.config3.SafeConfigTypeAdapter
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Makes Gson lenient: every type is read through a [SafeConfigTypeAdapter], which reports a value
 * of the wrong type through [issueReporter] and skips it instead of failing the whole parse.
 */
class InvalidTypeParserFactory : TypeAdapterFactory {

    val issueReporter: Lazy<Any> = lazy(ConfigSupplierFactory.SECOND_FACTORY)

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> =
        SafeConfigTypeAdapter(gson.getDelegateAdapter(this, type) as TypeAdapter<Any?>, this) as TypeAdapter<T>
}
