package app.http

/** A post-bid loader's ad unit: its network, its price floor and its id. */
typealias HttpHeader = Triple<Any?, Any?, Any?>
