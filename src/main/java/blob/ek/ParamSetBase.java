/*
 * Collects a processor's parameters into a map keyed by short names. The constructor calls every
 * abstract factory in one fixed order and pairs the i-th result with the i-th key. Because this
 * runs inside the superclass constructor, a subclass's factories run before its own field
 * initialisers and constructor body.
 */
package blob.ek;

import blob.bi.Clock;
import blob.bi.Param;
import blob.processing.BaseProcessor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a processor by key; the factories that give null leave their key out.
 */
public abstract class ParamSetBase {
	/**
	 * Order must match the factory array below, position for position; for example, createPan is
	 * at index 5 and so lands under "pan".
	 */
	private static final String[] KEYS = { "gain", "p1", "p2", "p3", "p4", "pan", "thr", "rng", "att", "hld", "rel",
		"p5", "p6", "out", "p7", "knee", "ratio", "p8", "p9", "spc", "p10", "freq", "eqg", "q", "trim" };
	public final BaseProcessor<?> processor;
	/**
	 * LinkedHashMap keeps the keys in factory order, less any skipped ones, when iterated.
	 */
	public final Map<String, Clock> params = new LinkedHashMap<>();

	protected ParamSetBase(BaseProcessor<?> processor) {
		this.processor = processor;
		// The array has 25 entries, like KEYS; adding a factory means adding its key at the same
		// index.
		final Clock[] all = { createInputGain(), createNullParam1(), createNullParam2(), createNullParam3(),
			createNullParam4(), createPan(), createThreshold(), createRange(), createAttack(), createHold(),
			createRelease(), createNullParam5(), createNullParam6(), createOutputGain(), createNullParam7(),
			createKnee(), createRatio(), createNullParam8(), createNullParam9(), createSpecial(), createNullParam10(),
			createFrequency(), createEqGain(), createQ(), createTrim() };
		for (int i = 0; i < all.length; i++)
			if (all[i] != null)
				params.put(KEYS[i], all[i]);
	}

	/** The gain range an equalizer display shows. */
	public Clock getDisplayRange() {
		// Null when createEqGain returned null, since that key is then never put.
		return params.get("eqg");
	}

	public abstract Clock createInputGain();
	public abstract Clock createNullParam1();
	public abstract Clock createNullParam2();
	public abstract Clock createNullParam3();
	public abstract Clock createNullParam4();
	public abstract Param createPan();
	public abstract Clock createThreshold();
	public abstract Clock createRange();
	public abstract Clock createAttack();
	public abstract Clock createHold();
	public abstract Clock createRelease();
	public abstract CenteredRange createNullParam5();
	public abstract Clock createNullParam6();
	public abstract Clock createOutputGain();
	public abstract Clock createNullParam7();
	public abstract Clock createKnee();
	public abstract Clock createRatio();
	public abstract Clock createNullParam8();
	public abstract Clock createNullParam9();
	public abstract Clock createSpecial();
	public abstract Clock createNullParam10();
	public abstract Clock createFrequency();
	public abstract Clock createEqGain();
	public abstract Clock createQ();
	public abstract Clock createTrim();
}
