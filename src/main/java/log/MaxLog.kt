package log

import logging.DebugLogger

/** The logger of the MAX interstitial loaders. */
object MaxLog : DebugLogger("AdsMax", "com.lorrafen.ads.max")
