/*
 * Defines the controls of the dynamics processor. The constructor registers extra parameters in
 * the inherited params map under short keys. The create methods supply the standard controls and
 * return null for the slots this processor leaves empty. Each range is built from three numbers, a
 * unit suffix, an integer, a label and a final float, so changing a control means editing those
 * literal arguments.
 */
package blob.mu;

import blob.bi.Clock;
import blob.bi.Param;
import blob.choice.Choice;
import blob.bj.ChoiceParam;
import blob.ec.ParamFactory;
import blob.ek.CenteredRange;
import blob.ek.LogScaleRange;
import blob.ek.ParamSetBase;
import blob.ek.ScaleRange;
import blob.ek.SweepRange;
import blob.ep.ParamTypes;
import blob.mt.DynamicsProcessor;

public final class DynamicsParams extends ParamSetBase
{		
	public DynamicsParams(DynamicsProcessor processor)
	{
		super(processor);
	
		// Uses the same arguments as createInputGain apart from the label, so the two controls
		// share their numbers and unit.
		params.put("tb", new ScaleRange(-20f, 60f, 1f, " dB", 1, "Trim", 0.25f));
		
		// gm and cm both carry the label Model and both include a Comp choice whose second
		// argument is 2, so only the key tells them apart.
		params.put("gm", new ChoiceParam("Model", new Choice[] {
			new Choice("Gate", 0, 0), new Choice("Duck", 1, 1), new Choice("Comp", 2, 2)
		}));
		
		params.put("cm", new ChoiceParam("Model", new Choice[] {
			new Choice("Comp", 2, 0), new Choice("Multi", 3, 1), new Choice("De-Esser", 4, 2)
		}));
		
		// These choices come from ParamFactory rather than from named Choice objects, so their
		// labels are set there.
		params.put("bt", new ChoiceParam("Type", new Choice[] {
			ParamFactory.createChoice(0, 1), ParamFactory.createChoice(5, 4), ParamFactory.createChoice(4, 3)
		}));
		
		params.put("scF", new SweepRange(20f, 20000f, 500f, " Hz", 0, "Freq", 0.5f));
		params.put("srcSel", new ChoiceParam("Src", new Choice[] { new Choice("Main", 0, 0), new Choice("Alt", 1, 1) }));
	}
	
	@Override
	public final Clock createInputGain() { return new ScaleRange(-20f, 60f, 1f, " dB", 1, "Gain", 0.25f); }
	@Override
	public final Clock createNullParam1() { return null; }
	@Override
	public final Clock createNullParam2() { return null; }
	@Override
	public final Clock createNullParam3() { return null; }
	@Override
	public final Clock createNullParam4() { return null; }
	/**
	 * displayStyle is set on the instance after construction; no other control here changes a
	 * field after being built.
	 */
	@Override
	public final Param createPan() { CenteredRange pan = new CenteredRange(-100f, 100f, 1f, "", 0, "Pan", 0.5f); pan.displayStyle = 4; return pan; }
	@Override
	public final Clock createThreshold() { return new ScaleRange(-60f, 0f, 0.1f, " dB", 1, "Thr", 1f); }
	@Override
	public final Clock createRange() { return new ScaleRange(0f, 90f, 0.1f, " dB", 1, "Range", 0.7f); }
	@Override
	public final Clock createAttack() { return new ScaleRange(0.00005f, 0.1f, 0.001f, " s", 1, "Attack", 0.5f); }
	@Override
	public final Clock createHold() { return new LogScaleRange(0.002f, 2f, 500f, " s", 1, "Hold", 0.5f); }
	@Override
	public final Clock createRelease() { return new LogScaleRange(0.005f, 5f, 500f, " s", 1, "Release", 0.5f); }
	@Override
	public final CenteredRange createNullParam5() { return null; }
	@Override
	public final Clock createNullParam6() { return null; }
	/**
	 * Unlike the other gain controls, the final argument is 0f, as it is for createKnee.
	 */
	@Override
	public final Clock createOutputGain() { return new ScaleRange(0f, 40f, 0.1f, " dB", 1, "Gain", 0f); }
	@Override
	public final Clock createNullParam7() { return null; }
	@Override
	public final Clock createKnee() { return new ScaleRange(0f, 2f, 1f, "", 0, "Knee", 0f); }
	@Override
	public final Clock createRatio() { return new LogScaleRange(1f, 50f, 50f, "", 1, "Ratio", 0.5f); }
	@Override
	public final Clock createNullParam8() { return null; }
	@Override
	public final Clock createNullParam9() { return null; }
	@Override
	public final Clock createSpecial() { return new ParamTypes.SpecialParam(); }
	@Override
	public final Clock createNullParam10() { return null; }
	/**
	 * Has the same numbers, unit and label as the scF entry, but is a LogScaleRange where scF is a
	 * SweepRange, and its integer argument is 1 rather than 0.
	 */
	@Override
	public final Clock createFrequency() { return new LogScaleRange(20f, 20000f, 500f," Hz", 1, "Freq", 0.5f); }
	@Override
	public final Clock createEqGain() { return new ScaleRange(-18f, 18f, 0.1f, " dB", 1, "Gain", 0.5f); }
	@Override
	public final Clock createQ() { return new LogScaleRange(0.1f, 20f, 200f, "", 1, "Q", 0.5f); }
	@Override
	public final Clock createTrim() { return new ScaleRange(-40f, 40f, 0.1f, " dB", 1, "Trim", 0.5f); }
}
