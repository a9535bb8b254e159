package blob.mixers;

import blob.ex.DeviceBase;
import blob.ex.ModelInfo;
import blob.mv.QuantumDevice;
import blob.mv.SdDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * One mixer model; the registry holds a family per device class with the models it lists.
 */
public final class MixerDefinition implements Mixer
{
	private final int modelId;

	public MixerDefinition(int modelId)
	{
		this.modelId = modelId;
	}

	@Override
	public int getModelId()
	{
		return modelId;
	}

	public static MixerRegistry registry()
	{
		return new MixerRegistry(List.of(family(new SdDevice()), family(new QuantumDevice())));
	}

	private static MixerFamily family(DeviceBase device)
	{
		List<MixerDefinition> definitions = new ArrayList<>();
		for (ModelInfo model : device.getModels())
			definitions.add(new MixerDefinition(model.id));
		return new MixerFamily(definitions);
	}
}
