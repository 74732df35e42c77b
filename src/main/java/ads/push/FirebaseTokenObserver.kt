package ads.push

/** Receives the Firebase messaging token once Firebase is initialized. */
interface FirebaseTokenObserver {
    fun onToken(token: String)
}
