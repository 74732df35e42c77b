package com.lorrafen.template

import com.unity3d.player.UnityPlayerActivity

/** The game's activity: the Unity player, which the splash opens once its flows are done. */
class TemplateActivity : UnityPlayerActivity()
