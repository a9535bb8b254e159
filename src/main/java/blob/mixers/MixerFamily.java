/*
 * Holds the list of mixer definitions making up one family, kept as given.
 */
package blob.mixers;

import java.util.List;

public final class MixerFamily
{
	public final List<MixerDefinition> definitions;

	public MixerFamily(List<MixerDefinition> definitions)
	{
		this.definitions = definitions;
	}
}
