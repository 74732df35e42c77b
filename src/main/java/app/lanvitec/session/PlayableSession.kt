package app.lanvitec.session

import app.lanvitec.resources.LanviTecCacheStorage
import app.lanvitec.ui.PlayableListener

/** A playable ready to show: the page client and the cached files it serves. */
class PlayableSession(val listener: PlayableListener, val cacheData: LanviTecCacheStorage)
