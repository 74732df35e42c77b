// Stand-in for Firebase Installations' token response code (TokenResult.ResponseCode).
package installations

enum class ResponseCode { OK, BAD_CONFIG, AUTH_ERROR }
