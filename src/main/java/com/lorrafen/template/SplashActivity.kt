package com.lorrafen.template

import app.callbacks.AdsInitActivity

/** The launcher activity: the splash with the consent flow and the ads init, then the game's [TemplateActivity]. */
class SplashActivity : AdsInitActivity()
