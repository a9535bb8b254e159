package blob.chainconfig;

/** The options of a factory's chains; the plugins take the defaults. */
public final class ChainConfig {
}
