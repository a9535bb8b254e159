package blob.runtime;

/**
 * The running core; instance stays null until the start sets it.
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
