/*
 * Static catalogue of the products a license can unlock. The product list is rebuilt on every
 * query from fixed model products, two integration products and the everything packs. The finders
 * filter it with each Product's own coversModel, hasId or matches test. findFeatures goes the
 * other way, from one product to the registry's mixer definitions it covers.
 */
package blob.licensing;

import blob.annotations.Marker;
import blob.mixers.Mixer;
import blob.mixers.MixerDefinition;
import blob.mixers.MixerFamily;
import blob.products.BundleProduct;
import blob.products.IntegrationProduct;
import blob.products.ModelProduct;
import blob.products.Product;
import blob.strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

@Marker
public final class ProductCatalog
{
  public static List<Mixer> findFeatures(Product product)
  {
    ArrayList result = new ArrayList();
    // A null product yields an empty list rather than an error.
    if (product == null) {
      return result;
    }
    // Walks every registry family in order and keeps each definition whose model id the product
    // covers, so results follow registry order.
    for (MixerFamily family : MixerDefinition.registry().families) {
      for (MixerDefinition definition : family.definitions) {
        if (product.coversModel(definition.getModelId())) {
          result.add(definition);
        }
      }
    }
    return result;
  }
  
  public static List<Product> findByType(int modelId)
  {
    ArrayList result = new ArrayList();
    // Model ids may repeat in the table, so findByType(8) returns at least the two model products
    // built with 8.
    for (Product product : allProducts()) {
      if (product.coversModel(modelId)) {
        result.add(product);
      }
    }
    return result;
  }
  
  public static Product findProduct(String id)
  {
    // The first product whose hasId accepts the id wins, so list order decides between matches.
    // The result is null when none matches.
    for (Product product : allProducts()) {
      if (product.hasId(id)) {
        return product;
      }
    }
    return null;
  }
  
  public static List<Product> findProducts(String query)
  {
    ArrayList result = new ArrayList();
    for (Product product : allProducts()) {
      // Matching is left to Product.matches. An empty result makes isProductLicensed return true
      // in FileLicenseManager.
      if (product.matches(query)) {
        result.add(product);
      }
    }
    return result;
  }
  
  public static List<Product> everythingPacks()
  {
    // A fresh list is built on each call. The four packs share name and description and differ
    // only in the third argument, which joins two decoded parts.
    ArrayList result = new ArrayList();
    result.add(new BundleProduct("Everything Pack", StringDecoder.decode("qszyjj", -24), StringDecoder.decode("nt.tvcbmm", -1) + StringDecoder.decode(".1i", -10), "All mixers"));
    result.add(new BundleProduct("Everything Pack", StringDecoder.decode("qszyjj", -24), StringDecoder.decode("nt.tvcbmm", -1) + StringDecoder.decode(".7h", -21), "All mixers"));
    result.add(new BundleProduct("Everything Pack", StringDecoder.decode("qszyjj", -24), StringDecoder.decode("nt.tvcbmm", -1) + StringDecoder.decode(".2v", -9), "All mixers"));
    result.add(new BundleProduct("Everything Pack", StringDecoder.decode("qszyjj", -24), StringDecoder.decode("nt.tvcbmm", -1) + StringDecoder.decode(".6r", -5), "All mixers"));
    return result;
  }
  
  private static List<Product> allProducts()
  {
    // Rebuilt on every call, so each lookup creates all products anew. The everything packs are
    // appended last and are therefore checked after the model and integration products.
    ArrayList result = new ArrayList();
    result.add(new ModelProduct(StringDecoder.decode("ix43", -11), 0));
    result.add(new ModelProduct(StringDecoder.decode("xair", 0), 2));
    result.add(new ModelProduct(StringDecoder.decode("gld", 0), 4));
    result.add(new ModelProduct(StringDecoder.decode("nr", -23), 1));
    result.add(new ModelProduct(StringDecoder.decode("ipyc3", -8), 24));
    result.add(new ModelProduct(StringDecoder.decode("bz", -9), 5));
    result.add(new ModelProduct(StringDecoder.decode("ubmkj", -20), 28));
    result.add(new ModelProduct(StringDecoder.decode("nd", -21), 3));
    result.add(new ModelProduct(StringDecoder.decode("dq", -8), 8));
    result.add(new ModelProduct(StringDecoder.decode("jtmz", -17), 8));
    result.add(new ModelProduct(StringDecoder.decode("vfxl", -3), 12));
    result.add(new ModelProduct(StringDecoder.decode("ykpi", -2), 6));
    result.add(new ModelProduct(StringDecoder.decode("nem", -1), 9));
    result.add(new ModelProduct(StringDecoder.decode("jrobk", -6), 11));
    result.add(new ModelProduct(StringDecoder.decode("xsxkqfp", -23), 10));
    result.add(new ModelProduct(StringDecoder.decode("jfaxpea", -23), 13));
    result.add(new ModelProduct(StringDecoder.decode("ikwnw3", -10), 14));
    result.add(new ModelProduct(StringDecoder.decode("dfrir2", -5), 20));
    result.add(new ModelProduct(StringDecoder.decode("jlxox6", -11), 29));
    result.add(new ModelProduct(StringDecoder.decode("hjvco", -9), 15));
    result.add(new ModelProduct(StringDecoder.decode("uwiyh", -22), 25));
    result.add(new ModelProduct(StringDecoder.decode("bdpto", -3), 26));
    result.add(new ModelProduct(StringDecoder.decode("mtoc", -12), 16));
    result.add(new ModelProduct(StringDecoder.decode("vcdgdqz", -21), 17));
    result.add(new ModelProduct(StringDecoder.decode("lnaoh", -22), 18));
    result.add(new ModelProduct(StringDecoder.decode("rtdun", -1), 19));
    result.add(new ModelProduct(StringDecoder.decode("ejte", -1), 21));
    result.add(new ModelProduct(StringDecoder.decode("sxfj", -15), 31));
    result.add(new ModelProduct(StringDecoder.decode("inqzvk", -13), 22));
    result.add(new ModelProduct(StringDecoder.decode("lukn", -18), 23));
    result.add(new ModelProduct(StringDecoder.decode("epio", -3), 27));
    result.add(new ModelProduct(StringDecoder.decode("kbvhe", -7), 30));
    result.add(new IntegrationProduct(StringDecoder.decode("vj", -4), "RF Integration"));
    result.add(new IntegrationProduct(StringDecoder.decode("lk", -19), "SuperRack Integration"));
    result.addAll(everythingPacks());
    return result;
  }
}
