package blob.ek;

import blob.bi.Param;

/**
 * A range around a centre, such as a pan; displayStyle picks how a view shows it.
 */
public class CenteredRange extends ScaleRange implements Param {
	public int displayStyle;

	public CenteredRange(float min, float max, float step, String unit, int decimals, String name, float defaultPosition) {
		super(min, max, step, unit, decimals, name, defaultPosition);
	}
}
