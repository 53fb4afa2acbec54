package apiserver;

/** Sign-in and account endpoints (http/ApiNormal.java, /v1/user/...). */
class UserApi {
    private final ApiServer server;

    UserApi(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
