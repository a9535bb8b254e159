/*
 * Unchecked exception carrying a message; getStatusCode always reports 400.
 */
package blob.web;

public class HttpException extends RuntimeException {
    public final String message;

    public HttpException(final String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return 400;
    }
}
