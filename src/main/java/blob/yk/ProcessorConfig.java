/*
 * Empty interface; its implementation DefaultConfig adds nothing to it.
 */
package blob.yk;

public interface ProcessorConfig {
}
