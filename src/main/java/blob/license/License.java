package blob.license;

import blob.licensing.LicenseManager;
import blob.mixers.Mixer;

/**
 * The device's licence state, read from the licence manager each time it is asked.
 */
public final class License {
	private final LicenseManager manager;
	private final Mixer mixer;

	public License(LicenseManager manager, Mixer mixer) {
		this.manager = manager;
		this.mixer = mixer;
	}

	public LicenseManager getManager() {
		return manager;
	}

	public boolean isActivated() {
		return manager != null && !manager.getActiveLicenses().isEmpty();
	}

	/**
	 * Pro needs an accepted licence for everything or for this device's mixer.
	 */
	public boolean isPro() {
		return manager != null && (manager.isFullyLicensed() || mixer != null && manager.isFeatureLicensed(mixer));
	}
}
