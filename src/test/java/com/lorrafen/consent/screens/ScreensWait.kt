package com.lorrafen.consent.screens

import example.Screens
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper

/** Waits (up to 20 s) until the user's screen shows [text], following what the activities open. */
internal fun Screens.waitFor(text: String) {
    val end = System.currentTimeMillis() + 20000
    while (text !in shown() && System.currentTimeMillis() < end) { Thread.sleep(50); follow(); ShadowLooper.idleMainLooper() }
    assertTrue(shown(), text in shown())
}

/** From the launcher: the terms and all ads consent accepted, the game open. */
internal fun Screens.acceptAll() {
    launch("")
    waitFor("Welcome")
    tap("Accept")
    waitFor("22 partners")
    tap("Accept")
    waitFor("Modules")
}
