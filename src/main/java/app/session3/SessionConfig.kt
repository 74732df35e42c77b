package app.session3

/**
 * The session part of the remote config: [seconds] is how long a session may pause and still go
 * on; 0 turns the relay's heartbeat and session timing off.
 */
interface SessionConfig {
    val seconds: Int
}
