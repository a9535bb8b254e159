package blob.client;

public final class ClientInfo {
    private final String url;

    public ClientInfo(final String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
