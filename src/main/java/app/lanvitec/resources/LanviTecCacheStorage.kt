package app.lanvitec.resources

import app.lanvitec.screen.ScreenOrientation
import java.io.File

/** A campaign's cached files for one orientation, by the URL (or label) they stand for. */
data class LanviTecCacheStorage(val files: Map<String, File>, val orientation: ScreenOrientation)
