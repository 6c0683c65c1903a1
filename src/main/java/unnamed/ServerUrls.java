package unnamed;

/**
 * The base address of each server the app talks to. Each is read from a system property on every
 * call, so a run can point the app at another server; without it the published address applies.
 */
public class ServerUrls {

    /** YouTube Data API v3; property musica.server.youtube. */
    public static String youtube() {
        return System.getProperty("musica.server.youtube", "https://www.googleapis.com/youtube/v3/");
    }

    /** Featured, top-banner, hot-keyword and more-apps feeds; property musica.server.content. */
    public static String content() {
        return System.getProperty("musica.server.content", "https://content.example/");
    }

    /** Genre feed; property musica.server.catalog. */
    public static String catalog() {
        return System.getProperty("musica.server.catalog", "https://catalog.example/");
    }

    /** Lyrics search; property musica.server.lyrics. */
    public static String lyrics() {
        return System.getProperty("musica.server.lyrics", "https://api.vagalume.com.br/");
    }
}
