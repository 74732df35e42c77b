package app.lanvitec.ui

/**
 * Sends [CloseEvent] to the view model's event channel.
 */
internal class SignalCoroutine(val label: LanviTecViewModel) {
    /**
     * send suspends until the channel accepts the event, depending on its capacity.
     */
    suspend fun run(): Unit = label.channel.send(CloseEvent)
}
