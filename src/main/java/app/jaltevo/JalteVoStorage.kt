package app.jaltevo

/** Where the game's level attempt (the "jalte vo") is kept between launches; -1 until one is stored. */
interface JalteVoStorage {
    var jalteVo: Int
}
