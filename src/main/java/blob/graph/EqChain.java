package blob.graph;

import blob.chain.ChainElement;

/** The equalizer node of a chain. */
public final class EqChain extends ChainElement {
}
