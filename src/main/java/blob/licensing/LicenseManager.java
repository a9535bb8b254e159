/*
 * Contract for loading, querying and changing the set of installed licenses, with the load outcome
 * reported through the inherited Status. In FileLicenseManager, refresh reloads from storage, the
 * licensing checks answer against active licenses, and activate, reactivate and removeLicenses
 * change both storage and the in-memory lists.
 */
package blob.licensing;

import blob.hardware.HardwareIdProvider;
import blob.info.PlatformInfo;
import blob.info.SystemInfo;
import blob.mixers.Mixer;
import blob.model.License;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.List;

public abstract interface LicenseManager
  extends StatusSource
{
  public abstract void refresh();
  
  public abstract License findLicense(String licenseId);
  
  public abstract HardwareIdProvider getHardwareId();
  
  public abstract String getAppType();
  
  public abstract boolean isAppAllowed(String type);
  
  public abstract PlatformInfo getPlatformInfo();
  
  public abstract SystemInfo getSystemInfo();
  
  public abstract boolean isFeatureLicensed(Mixer mixer);
  
  public abstract boolean isProductLicensed(String query);
  
  public abstract boolean isFullyLicensed();
  
  public abstract List<License> getActiveLicenses();
  
  public abstract List<License> getInvalidLicenses();
  
  public abstract List<License> removeLicenses(String licenseId);
  
  /**
   * Throws LicenseExpiredException for an expired license, and IOException or CertificateException
   * when the data can't be verified or stored.
   */
  public abstract ActivationResult activate(String licenseData)
    throws LicenseExpiredException, IOException, CertificateException;
  
  public abstract ActivationResult reactivate(String licenseId, String licenseData)
    throws LicenseExpiredException, IOException, CertificateException;
}
