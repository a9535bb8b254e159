/*
 * Declares a parameter request type that carries no data.
 */
package blob.request;

public final class ParamRequest {
}
