package session

/** The api key and host of the signed-in user, handed on after each login. */
object LoginSession {
    var apiKey: String = ""
        private set
    var apiHost: String = ""
        private set

    fun update(apiKey: String, apiHost: String) {
        this.apiKey = apiKey
        this.apiHost = apiHost
    }
}
