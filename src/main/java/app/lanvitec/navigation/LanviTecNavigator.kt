package app.lanvitec.navigation

/** Where the playable's screen events (open a link, close) are carried out. */
interface LanviTecNavigator
