package blob.runtime;

/**
 * The running core, set by the start; its engine loads the modules again from the data folder.
 */
public final class CoreService
{
	public static CoreService instance;
	public final Engine engine;

	public CoreService(Engine engine)
	{
		this.engine = engine;
	}
}
