/*
 * Single shared DebugLogger instance constructed with two fixed strings that are handed to the
 * parent constructor.
 */
package app.modules;

import logging.DebugLogger;

public final class WebModule extends DebugLogger {
    public static final WebModule INSTANCE = new WebModule("WebModule", "com.example.web");

    public WebModule(String str, String str2) {
        super(str, str2);
    }
}
