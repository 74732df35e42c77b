// Stand-in for the Firebase Sessions SDK's session-event parts (its session info, application info
// and event type) that the copied SessionEvent holds; only their types are used.
package app.session

internal class SessionInfo

internal class ApplicationInfo

internal enum class EventType { SESSION_START }
