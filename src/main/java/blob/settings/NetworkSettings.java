package blob.settings;

import blob.config.Config;
import blob.config.ConfigWriter;

import java.io.File;
import java.io.IOException;

/**
 * The network interface chosen for the rack link, kept in its file (set at the start);
 * defaultInterface, not saved, names the one the Default entry stands for.
 */
public final class NetworkSettings {
	public String interfaceName;
	public String defaultInterface;
	public File file;

	public void load() throws IOException {
		if (file.exists())
			interfaceName = new ConfigWriter().read(file).getString("nic", null);
	}

	public void save() throws IOException {
		final Config config = new Config();
		if (interfaceName != null)
			config.putString("nic", interfaceName);
		new ConfigWriter().write(config, file);
	}
}
