package blob.mixer;

import blob.network.Endpoint;

/**
 * The mixer a main mixer session runs on.
 */
public final class MixerModel implements Endpoint {
}
