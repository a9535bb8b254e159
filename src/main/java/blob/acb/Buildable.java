package blob.acb;

public interface Buildable {
	/** Measures the children and returns the group to lay out. */
	LayoutGroup build();
}
