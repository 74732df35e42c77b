package connectionstate

/**
 * The state of a connection: ERROR once it failed.
 */
enum class ConnectionStatus {
    ERROR,
}
