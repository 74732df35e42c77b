package appui

/** The night-mode location check's last computed daylight state; nothing is computed yet. */
class DaylightState
