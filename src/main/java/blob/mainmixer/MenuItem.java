/*
 * Option menu entry: a label, an icon name and a boolean property fixed at construction, plus a
 * settable valueHolder and an action run against a Navigator.
 */
package blob.mainmixer;

import blob.navigator.Navigator;
import blob.observable.Property;

public abstract class MenuItem
{
	public final String label;
	public final String iconName;

	public final Property<Boolean> defaultValue;
	/**
	 * Stays null unless the creator assigns it.
	 */
	public Property<Boolean> valueHolder;

	public MenuItem(String label, String iconName, Property<Boolean> defaultValue)
	{
		this.label = label;
		this.iconName = iconName;
		this.defaultValue = defaultValue;
	}

	public abstract void applyToSession(Navigator session);
}
