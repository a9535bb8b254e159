package blob.bj;

import blob.bi.Param;
import blob.choice.Choice;

/**
 * A parameter over a list of choices: positions 0..1 fall on the choices in order, the value is
 * the chosen id.
 */
public class ChoiceParam implements Param {
	public final String label;
	public final Choice[] choices;

	public ChoiceParam(String label, Choice[] choices) {
		this.label = label;
		this.choices = choices;
	}

	@Override
	public float apply(float position) {
		final float p = Math.max(0f, Math.min(1f, position));
		return choices[Math.round(p * (choices.length - 1))].id;
	}

	@Override
	public float inverse(float value) {
		for (int i = 0; i < choices.length; i++)
			if (choices[i].id == value)
				return choices.length == 1 ? 0f : i / (float) (choices.length - 1);
		return 0f;
	}
}
