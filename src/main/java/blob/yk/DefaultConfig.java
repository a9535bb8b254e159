/*
 * ProcessorConfig implementation with no state or behaviour of its own.
 */
package blob.yk;

public final class DefaultConfig implements ProcessorConfig {
}
