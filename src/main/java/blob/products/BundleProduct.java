/*
 * Defines a product that covers a model id when any family in the mixer registry has a definition
 * with that id.
 */
package blob.products;

import blob.mixers.MixerDefinition;
import blob.mixers.MixerFamily;

/**
 * A pack of every mixer model the registry knows.
 */
public final class BundleProduct extends Product
{
	public final String name;
	public final String type;
	public final String description;

	public BundleProduct(String name, String type, String id, String description)
	{
		super(id);
		this.name = name;
		this.type = type;
		this.description = description;
	}

	@Override
	public boolean coversModel(int modelId)
	{
		// Searches every definition of every family and stops at the first match; an empty
		// registry gives false.
		for (MixerFamily family : MixerDefinition.registry().families)
			for (MixerDefinition definition : family.definitions)
				if (definition.getModelId() == modelId)
					return true;
		return false;
	}
}
