/*
 * Tests FileLicenseManager with licence texts signed by a key pair made in the test, which the
 * bundled key source refuses, so well-formed licences end up in the invalid list. Every bus event
 * is recorded as "type:payload". The tests cover refresh over a licenses folder in a temp
 * directory and activation that writes files. They also cover refusal of malformed, other-app and
 * expired texts, reactivation and removal, feature checks, and ProductCatalog lookups.
 */
package blob.licensing;

import blob.device.DeviceHardwareIdProvider;
import blob.events.EventBus;
import blob.events.EventType;
import blob.keys.BundledKeySource;
import blob.products.ModelProduct;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Licences here are signed by a key pair the test makes, so the bundled key refuses them.
 */
class LicensingTest
{
	/**
	 * Generated once when the class loads and shared by every test and every licence it signs.
	 */
	private static final KeyPair KEYS = keys();
	/**
	 * The running machine's real hardware id, so licences naming it match this device.
	 */
	private final String machine = hardwareId();
	private final EventBus bus = new EventBus();
	private final List<Object> events = new ArrayList<>();
	private FileLicenseManager manager;
	private File dir;

	@TempDir
	Path tmp;

	@BeforeEach
	void setUp()
	{
		bus.register((event, source) -> events.add(event.getType() + ":" + event.payload));
		// "app1" is the app type a licence must name; a licence for "app2" is refused in the
		// refusal test.
		manager = new FileLicenseManager(tmp.toString(), new BundledKeySource(), new DeviceHardwareIdProvider(), "app1", bus);
		dir = tmp.resolve("licenses").toFile();
	}

	private static KeyPair keys()
	{
		try
		{
			// An RSA pair with the provider's default key size.
			return KeyPairGenerator.getInstance("RSA").generateKeyPair();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static String hardwareId()
	{
		try
		{
			return new DeviceHardwareIdProvider().getHardwareId();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Builds the body lines id, feature (f_ plus the id), app, expires, hardware and type=app. It
	 * signs the UTF-8 body with SHA256withRSA and appends a Base64 signature line. For id "L2" the
	 * feature is f_L2, which names the stored file license_f_L2.lic.
	 */
	static String licence(String id, String app, long expires, String hardware) throws Exception
	{
		String body = "id=" + id + "\nfeature=f_" + id + "\napp=" + app + "\nexpires=" + expires + "\nhardware=" + hardware + "\ntype=app\n";
		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(KEYS.getPrivate());
		s.update(body.getBytes(StandardCharsets.UTF_8));
		return body + "signature=" + Base64.getEncoder().encodeToString(s.sign()) + "\n";
	}

	@Test
	void refreshKeepsForeignSignedAsInvalidAndSkipsMalformed() throws Exception
	{
		dir.mkdirs();
		Files.writeString(new File(dir, "bad.lic").toPath(), "id=bad\nfeature=x\n");
		Files.writeString(new File(dir, "escape.lic").toPath(), "id=\\uZZZZ\nsignature=AAAA\n");
		// An expiry of 0 is not treated as expired, unlike 1000 in the refusal test.
		Files.writeString(new File(dir, "foreign.lic").toPath(), licence("L1", "app1", 0, machine));
		manager.refresh();
		assertEquals(1, manager.getStatus().code);
		// Refresh posts exactly one event, a status event whose payload is the status it settled
		// on.
		assertEquals(List.of(EventType.LICENSE_STATUS + ":" + manager.getStatus()), events);
		assertEquals(List.of(), manager.getActiveLicenses());
		assertEquals("L1", manager.getInvalidLicenses().get(0).licenseId);
		assertEquals(1, manager.getInvalidLicenses().size());
		// findLicense also searches the invalid list and returns the same object stored there.
		assertSame(manager.getInvalidLicenses().get(0), manager.findLicense("L1"));
		assertNull(manager.findLicense("bad"));
	}

	@Test
	void activateStoresForeignSignedAsInvalid() throws Exception
	{
		String text = licence("L2", "app1", System.currentTimeMillis() + 60000, machine);
		ActivationResult result = manager.activate(text);
		assertFalse(result.activated);
		// The file name comes from the feature value, and the text is stored unchanged.
		assertEquals(new File(dir, "license_f_L2.lic"), result.file);
		assertEquals(text, Files.readString(result.file.toPath()));
		assertEquals(List.of(result.license), manager.getInvalidLicenses());
		assertTrue(manager.getActiveLicenses().isEmpty());

		// Reactivating L2 with another hardware value adds a second invalid entry instead of
		// replacing the first.
		ActivationResult again = manager.reactivate("L2", licence("L2", "app1", 0, "other"));
		assertFalse(again.activated);
		assertEquals(2, manager.getInvalidLicenses().size());

		// Both entries with id L2 are removed, and the stored file is deleted.
		assertEquals(2, manager.removeLicenses("L2").size());
		assertFalse(result.file.exists());
		assertTrue(manager.getInvalidLicenses().isEmpty());
	}

	@Test
	void activateRefusesMalformedOtherAppAndExpired() throws Exception
	{
		// A missing body, a bad escape and a non-numeric expiry all give the same "License file
		// invalid" message.
		assertEquals("License file invalid", assertThrows(IOException.class, () -> manager.activate("id=x\nsignature=AAAA\n")).getMessage());
		assertEquals("License file invalid", assertThrows(IOException.class, () -> manager.activate("id=\\uZZZZ\nsignature=AAAA\n")).getMessage());
		assertEquals("License file invalid", assertThrows(IOException.class, () -> manager.activate(licence("x", "app1", 0, machine).replace("expires=0", "expires=soon"))).getMessage());
		assertEquals("License file not for this app type", assertThrows(IOException.class, () -> manager.activate(licence("L3", "app2", 0, machine))).getMessage());
		assertThrows(LicenseExpiredException.class, () -> manager.activate(licence("L4", "app1", 1000, machine)));
		// No refused text leaves a file behind or an invalid entry.
		assertEquals(0, dir.list().length);
		assertTrue(manager.getInvalidLicenses().isEmpty());
	}

	@Test
	void featureChecksStayFalseWhereAProductCoversIt()
	{
		manager.refresh();
		// With no licences loaded, feature ids 2 and 7 are reported unlicensed while 99 is
		// reported licensed.
		assertFalse(manager.isFeatureLicensed(() -> 2));
		assertFalse(manager.isFeatureLicensed(() -> 7));
		assertTrue(manager.isFeatureLicensed(() -> 99));
		assertFalse(manager.isProductLicensed("vj"));
		assertFalse(manager.isFullyLicensed());
	}

	@Test
	void catalogLookups()
	{
		// The "xair" product is a ModelProduct with model id 2, and its single feature carries
		// that same model id.
		assertEquals(2, ((ModelProduct)ProductCatalog.findProduct("xair")).modelId);
		assertNull(ProductCatalog.findProduct("none"));
		assertEquals(List.of(2), ProductCatalog.findFeatures(ProductCatalog.findProduct("xair")).stream().map(m -> m.getModelId()).toList());
		assertEquals(2, ProductCatalog.findByType(8).size());
		assertEquals(1 + 4, ProductCatalog.findByType(2).size());
		assertEquals(1, ProductCatalog.findProducts("vj").size());
		assertEquals(4, ProductCatalog.everythingPacks().size());
		assertTrue(ProductCatalog.findFeatures(ProductCatalog.everythingPacks().get(0)).size() > 10);
	}
}
