/*
 * Base for a console family. The Host and the component factory are both built during
 * construction.
 */
package blob.ex;

import blob.abd.Decoder;
import blob.config.Config;
import blob.patch.Option;
import blob.track.TrackInfo;
import blob.yj.TrackBase;
import blob.za.PortSpec;
import blob.zo.ComponentFactory;

import java.util.List;

/**
 * A console family: its models, the tracks made for a model and the components of its sessions.
 */
public abstract class DeviceBase {
	public final String name;
	/**
	 * Field initialisers run before the constructor body, so the Host gets this before name and
	 * components are set.
	 */
	public final Host host = new Host(this);
	public final ComponentFactory components;

	protected DeviceBase(String name) {
		this.name = name;
		// Called from the base constructor, so a subclass's createFactory cannot use that
		// subclass's own fields yet.
		components = createFactory();
	}

	public abstract int getChannelCount();

	public abstract int getLimit();

	public abstract boolean supportsLive();

	public abstract Decoder createDecoder(Config config, TrackInfo trackInfo);

	public abstract TrackBase[] createTracks(int index);

	public abstract PortSpec lookup(String key);

	public abstract List<ModelInfo> getModels();

	public abstract Option<String>[] getOptions();

	public abstract ComponentFactory createFactory();

	public abstract String getFamily();

	public abstract String getKey();
}
