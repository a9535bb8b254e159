package blob.presenter;

/**
 * A parent of presenters: the title, unit and precision its children show.
 */
public class ContainerPresenter {
	public final String title;
	public final String unit;
	public final int precision;

	public ContainerPresenter(String title, String unit, int precision) {
		this.title = title;
		this.unit = unit;
		this.precision = precision;
	}

	public String getTitle() {
		return title;
	}
}
