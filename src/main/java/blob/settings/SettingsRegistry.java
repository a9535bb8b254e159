package blob.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings objects of the app's parts.
 */
public final class SettingsRegistry {
	public static final List<Object> all = new ArrayList<>();

	public static void register(Object settings) {
		all.add(settings);
	}
}
