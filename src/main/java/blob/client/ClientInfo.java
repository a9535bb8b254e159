/*
 * One method that reports a client's URL as a string.
 */
package blob.client;

public interface ClientInfo {
    String getUrl();
}
