package com.lorrafen.template

import app.splash.BaseSplashActivity

/** The launcher activity: the splash with the consent flow, then the game's [TemplateActivity]. */
class SplashActivity : BaseSplashActivity()
