package apiserver;

/** The main screen's tabs: their first pages (home rooms, voice match, messages, me). */
class MainApi {
    private final ApiServer server;

    MainApi(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
