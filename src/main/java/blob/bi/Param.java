package blob.bi;

/**
 * A parameter's value scale.
 */
public interface Param extends Clock {
}
