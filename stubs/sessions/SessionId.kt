// Stand-in for the Firebase Sessions SDK's internal sessions data: the stored session id, or null.
package sessions

data class SessionId(val sessionId: String?)
