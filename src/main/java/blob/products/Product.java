package blob.products;

/**
 * A licensable product; a licence counts for it when its feature is the product's id.
 */
public abstract class Product
{
	public final String id;

	protected Product(String id)
	{
		this.id = id;
	}

	public boolean hasId(String id)
	{
		return this.id.equals(id);
	}

	public boolean matches(String query)
	{
		return hasId(query);
	}

	public abstract boolean coversModel(int modelId);
}
