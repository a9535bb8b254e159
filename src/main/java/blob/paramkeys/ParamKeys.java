/*
 * String keys for a processing chain's parameters, as constants; the nested Gain class groups the
 * two gain keys. Neither class can be instantiated, since both have only private constructors.
 */
package blob.paramkeys;

/** Keys of a chain's parameters. */
public final class ParamKeys {
	public static final String THRESHOLD = "threshold";
	public static final String RATIO = "ratio";
	public static final String ATTACK = "attack";
	public static final String HOLD = "hold";
	public static final String RELEASE = "release";
	public static final String RANGE = "range";
	public static final String LEVEL = "level";
	public static final String REDUCTION = "reduction";
	public static final String OUTPUT = "output";
	public static final String FREQUENCY = "frequency";
	public static final String Q = "q";

	private ParamKeys() {
	}

	public static final class Gain {
		public static final String GAIN = "gain";
		public static final String AUTO_GAIN = "autoGain";

		private Gain() {
		}
	}
}
