/*
 * Exposes the numeric model id that identifies a mixer.
 */
package blob.mixers;

public interface Mixer
{
	int getModelId();
}
