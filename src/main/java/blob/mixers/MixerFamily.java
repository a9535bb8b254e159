package blob.mixers;

import java.util.List;

public final class MixerFamily
{
	public final String key;
	public final List<MixerDefinition> definitions;

	public MixerFamily(String key, List<MixerDefinition> definitions)
	{
		this.key = key;
		this.definitions = definitions;
	}
}
