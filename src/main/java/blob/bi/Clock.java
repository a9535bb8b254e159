package blob.bi;

/**
 * A value scale: apply maps a 0..1 position to its value, inverse maps a value to its position.
 */
public interface Clock {
	float apply(float position);

	float inverse(float value);
}
