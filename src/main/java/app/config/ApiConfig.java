package app.config;

/**
 * Base address of the backend. Read from the system property "api.base.url", with a loopback
 * default; no trailing slash, the callers append "/path".
 */
public class ApiConfig {

    public static final String BASE_URL = System.getProperty("api.base.url", "http://127.0.0.1:8080");

    /**
     * Same value as BASE_URL, under the name other callers use.
     */
    public static final String baseUrl = BASE_URL;

    private ApiConfig() {
    }
}
