// Stand-in for Firebase Installations' auth token result (TokenResult): the token, when it expires
// and the server's response code.
package installations

data class TokenResult(
    val token: String?,
    val tokenExpirationTimestamp: Long?,
    val responseCode: ResponseCode?,
)
