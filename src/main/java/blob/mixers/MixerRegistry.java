/*
 * Holds the list of mixer families, keeping the list it is given.
 */
package blob.mixers;

import java.util.List;

public final class MixerRegistry
{
	public final List<MixerFamily> families;

	public MixerRegistry(List<MixerFamily> families)
	{
		this.families = families;
	}
}
