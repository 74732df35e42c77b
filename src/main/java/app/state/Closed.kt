package app.state

/** Something that can be stopped; once [stopped], the values it passes on are dropped. */
interface Closed {
    val stopped: Boolean
}
