/*
 * Keeps licenses as .lic files in a licenses folder under a base directory and mirrors them in two
 * lists: verified licenses in activeLicenses and rejected ones in invalidLicenses. refresh
 * rebuilds both lists by verifying each listed file against the key source's public key and the
 * hardware id, then publishes a Status. activate verifies new license text, sorts it into one list
 * and writes it to disk, while reactivate and removeLicenses change the lists and files around it.
 * The licensing checks compare active, unexpired licenses with products from ProductCatalog.
 */
package blob.licensing;

import blob.device.DeviceHardwareIdProvider;
import blob.events.EventBus;
import blob.hardware.HardwareIdException;
import blob.hardware.HardwareIdProvider;
import blob.info.PlatformInfo;
import blob.info.SystemInfo;
import blob.io.ExtensionFilter;
import blob.io.FileUtil;
import blob.keys.BundledKeySource;
import blob.mixers.Mixer;
import blob.model.AppLicense;
import blob.model.License;
import blob.parsing.LicenseParser;
import blob.products.Product;
import blob.strings.StringDecoder;
import blob.verification.DeviceMismatchException;
import blob.verification.InvalidLicenseException;
import blob.verification.LicenseRejectedException;
import blob.verification.LicenseVerifier;

import java.io.File;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileLicenseManager
  extends AbstractStatusSource
  implements LicenseManager
{
  /**
   * getActiveLicenses hands out this same list, so changes callers make to it reach the licensing
   * checks.
   */
  public final List<License> activeLicenses = new ArrayList();
  private final List<License> invalidLicenses = new ArrayList();
  private final File licensesDir;
  private final KeySource keySource;
  public final HardwareIdProvider hardwareId;
  private final String appType;
  
  public FileLicenseManager(String baseDir, BundledKeySource keySource, DeviceHardwareIdProvider hardwareId, String appType, EventBus eventBus)
  {
    super(eventBus);
    // All license files live in baseDir/licenses. The folder is created on demand later, not here.
    licensesDir = new File(baseDir, "licenses");
    this.keySource = keySource;
    this.hardwareId = hardwareId;
    this.appType = appType;
  }
  
  @Override
public final HardwareIdProvider getHardwareId()
  {
    return hardwareId;
  }
  
  @Override
public final String getAppType()
  {
    return appType;
  }
  
  @Override
public final PlatformInfo getPlatformInfo()
  {
    // A new PlatformInfo is built from the hardware id on every call, and getSystemInfo does the
    // same with SystemInfo.
    return new PlatformInfo(hardwareId);
  }
  
  @Override
public final SystemInfo getSystemInfo()
  {
    return new SystemInfo(hardwareId);
  }
  
  @Override
public final List<License> getActiveLicenses()
  {
    return activeLicenses;
  }
  
  @Override
public final List<License> getInvalidLicenses()
  {
    return invalidLicenses;
  }
  
  @Override
public final boolean isFeatureLicensed(Mixer mixer)
  {
    // Looks up the products covering the mixer's model id. A model that no product covers yields
    // an empty list and so counts as licensed.
    return matchesAny(ProductCatalog.findByType(mixer.getModelId()));
  }
  
  @Override
public final boolean isProductLicensed(String query)
  {
    return matchesAny(ProductCatalog.findProducts(query));
  }
  
  @Override
public final boolean isFullyLicensed()
  {
    return matchesAny(ProductCatalog.everythingPacks());
  }
  
  // an empty product list means nothing has to be licensed
  private boolean matchesAny(List<Product> products)
  {
    if (products.isEmpty()) {
      return true;
    }
    // For example, a license with feature F passes if any product's hasId(F) is true and its
    // expiresAt is 0 or still in the future. The order of licenses and products does not change
    // the answer.
    Iterator licenseIterator = activeLicenses.iterator();
    while (licenseIterator.hasNext())
    {
      License license = (License)licenseIterator.next();
      Iterator productIterator = products.iterator();
      while (productIterator.hasNext())
      {
        Product product = (Product)productIterator.next();
        if ((product.hasId(license.feature)) && (isNotExpired(license))) {
          return true;
        }
      }
    }
    return false;
  }
  
  @Override
public final void refresh()
  {
    try
    {
      loadLicenses();
      // Only a complete load reaches code 1. Any of the caught exceptions becomes an error Status
      // with code 2 instead.
      setStatus(new Status(1));
    }
    catch (CertificateException|IOException|HardwareIdException e)
    {
      setStatus(new Status(e));
    }
  }
  
  @Override
public final License findLicense(String licenseId)
  {
    // The invalid list is searched before the active one, so an id present in both resolves to the
    // invalid entry. The result is null when neither list has it.
    Iterator iterator = invalidLicenses.iterator();
    License license;
    while (iterator.hasNext())
    {
      license = (License)iterator.next();
      if (license.licenseId.equals(licenseId)) {
        return license;
      }
    }
    iterator = activeLicenses.iterator();
    while (iterator.hasNext())
    {
      license = (License)iterator.next();
      if (license.licenseId.equals(licenseId)) {
        return license;
      }
    }
    return null;
  }
  
  private void loadLicenses()
    throws HardwareIdException, CertificateException, IOException
  {
    PublicKey publicKey = keySource.getPublicKey();
    LicenseVerifier verifier = new LicenseVerifier(publicKey, hardwareId);
    // The key is fetched and the directory listed before the lists are cleared, so failing at
    // either step keeps the previous lists.
    File[] files = getLicenseFiles();
    if (files == null) {
      throw new CertificateException("Could not access licenses directory");
    }
    activeLicenses.clear();
    invalidLicenses.clear();
    File[] fileArray = files;int count = fileArray.length;
    for (int index = 0; index < count; index++)
    {
      File file = fileArray[index];
      try
      {
        License license = verifier.verify(FileUtil.readText(file));
        // Only AppLicense entries are filtered by app type; other license types are kept
        // regardless.
        if ((!(license instanceof AppLicense)) || (isAppAllowed(license.appType))) {
          activeLicenses.add(license);
        }
      }
      catch (InvalidLicenseException|HardwareIdException|IOException e)
      {
        // Files that can't be read or verified are only logged and are left out of both lists.
        e.printStackTrace();
      }
      catch (DeviceMismatchException|LicenseRejectedException e)
      {
        // A rejected license still carries its parsed data on the exception and is listed as
        // invalid without an app type check.
        invalidLicenses.add(e.license);
      }
    }
  }
  
  @Override
public final List<License> removeLicenses(String licenseId)
  {
    List<License> removed = new ArrayList();
    File[] files = getLicenseFiles();
    if (files == null) {
      return removed;
    }
    // Each file is parsed without signature verification, just to read its licenseId. Files that
    // fail to read are skipped.
    for (File file : files) {
      try
      {
        if (LicenseParser.parse(FileUtil.readText(file)).licenseId.equals(licenseId)) {
          file.delete();
        }
      }
      catch (IOException ignored) {}
    }
    // The returned list holds the removed in-memory entries, active ones first. It is empty when
    // the directory can't be listed, and the lists are then left untouched.
    removed.addAll(removeMatching(licenseId, activeLicenses));
    removed.addAll(removeMatching(licenseId, invalidLicenses));
    return removed;
  }
  
  private static List<License> removeMatching(String licenseId, List<License> licenses)
  {
    // Removes through the iterator so the list can change while it is walked. Every entry with the
    // id goes, not only the first.
    List removed = new ArrayList();
    Iterator iterator = licenses.iterator();
    while (iterator.hasNext())
    {
      License license = (License)iterator.next();
      if (license.licenseId.equals(licenseId))
      {
        removed.add(license);
        iterator.remove();
      }
    }
    return removed;
  }
  
  private File[] getLicenseFiles()
  {
    // Returns null when the folder is missing and can't be created, or when listFiles itself
    // returns null.
    if ((!licensesDir.exists()) && (!licensesDir.mkdir())) {
      return null;
    }
    return licensesDir.listFiles(new ExtensionFilter(".lic"));
  }
  
  @Override
public final ActivationResult activate(String licenseData)
    throws LicenseExpiredException, IOException, CertificateException
  {
    if ((!licensesDir.exists()) && (!licensesDir.mkdir())) {
      throw new IOException("Could not create license dir: " + licensesDir.getAbsolutePath());
    }
    PublicKey publicKey = keySource.getPublicKey();
    License license;
    boolean activated;
    try
    {
      // A successful verify makes the license active. A device mismatch or rejection still yields
      // the license, which is kept as inactive below.
      license = new LicenseVerifier(publicKey, hardwareId).verify(licenseData);
      activated = true;
    }
    catch (InvalidLicenseException e)
    {
      throw new IOException("License file invalid");
    }
    catch (HardwareIdException e)
    {
      throw new IOException("Could not get hardware id");
    }
    catch (DeviceMismatchException|LicenseRejectedException e)
    {
      // a rejected license is still stored, but only as an invalid one
      license = e.license;
      activated = false;
    }
    // Unlike loadLicenses, the app type check here applies to every license. Expired licenses are
    // refused before anything is stored.
    if (!isAppAllowed(license.appType)) {
      throw new IOException("License file not for this app type");
    }
    if (!isNotExpired(license)) {
      throw new LicenseExpiredException(license);
    }
    // For example, feature abc maps to licenses/license_abc.lic, so licenses sharing a feature
    // share one file path.
    File file = licenseFile(license.feature);
    int found = 0;
    Iterator iterator = activeLicenses.iterator();
    License other;
    while (iterator.hasNext())
    {
      other = (License)iterator.next();
      if (other.feature.equals(license.feature))
      {
        found = 1;
        break;
      }
    }
    // Only an active license for an already active feature is refused. An inactive one is stored
    // even if its feature is active.
    if ((activated) && (found != 0)) {
      throw new IOException("Feature " + license.feature + " already activated");
    }
    if (activated)
    {
      // Activating drops one invalid entry with the same licenseId, so a license that now verifies
      // stops being listed as invalid.
      iterator = invalidLicenses.iterator();
      while (iterator.hasNext())
      {
        other = (License)iterator.next();
        if (other.licenseId.equals(license.licenseId))
        {
          invalidLicenses.remove(other);
          break;
        }
      }
      activeLicenses.add(license);
    }
    else
    {
      invalidLicenses.add(license);
    }
    // The text is written exactly as received, so loadLicenses later verifies the same data.
    FileUtil.writeText(file, licenseData);
    return new ActivationResult(license, activated, file);
  }
  
  private File licenseFile(String feature)
    throws IOException
  {
    // The canonical parent must be the licenses folder itself. A feature with path separators,
    // such as ../x, would resolve elsewhere and is refused.
    File file = new File(licensesDir, "license_" + feature + ".lic");
    File parent = file.getCanonicalFile().getParentFile();
    if ((parent == null) || (!parent.equals(licensesDir.getCanonicalFile()))) {
      throw new IOException("Invalid license feature: " + feature);
    }
    return file;
  }
  
  @Override
public final ActivationResult reactivate(String licenseId, String licenseData)
    throws LicenseExpiredException, IOException, CertificateException
  {
    // Matching active licenses are taken out first so that activate's already-activated check does
    // not fail on the license being replaced.
    Iterator iterator = activeLicenses.iterator();
    List removed = new ArrayList();
    while (iterator.hasNext())
    {
      License license = (License)iterator.next();
      if (license.licenseId.equals(licenseId))
      {
        iterator.remove();
        removed.add(license);
      }
    }
    try
    {
      return activate(licenseData);
    }
    catch (IOException|CertificateException|LicenseExpiredException e)
    {
      // restore the previous licenses when the new one can't be activated
      activeLicenses.addAll(removed);
      throw e;
    }
  }
  
  @Override
public final boolean isAppAllowed(String type)
  {
    // Accepts the manager's own app type or one fixed alternative decoded by StringDecoder. A null
    // type matches neither.
    if ((!appType.equals(type)) && (!StringDecoder.decode("tpepun-zahapvu", -7).equals(type))) {
      return false;
    }
    return true;
  }
  
  // an expiry of 0 means the license never expires
  private static boolean isNotExpired(License license)
  {
    // expiresAt is compared with System.currentTimeMillis, so it is in epoch milliseconds; for
    // example, a value one millisecond in the past counts as expired.
    if ((license.expiresAt != 0L) && (license.expiresAt < System.currentTimeMillis())) {
      return false;
    }
    return true;
  }
}
