package app.consent.ui

/**
 * Where the consent screens go next, handed to a [DestinationListener]: a fragment to open
 * ([OpenFragment]), an activity to start ([OpenActivity]) or one screen back ([DefaultDestination]).
 */
abstract class ConsentDestination
