/*
 * Defines a product with a display name that covers no mixer model: coversModel is always false.
 */
package blob.products;

public final class IntegrationProduct extends Product
{
	public final String displayName;

	public IntegrationProduct(String id, String displayName)
	{
		super(id);
		this.displayName = displayName;
	}

	@Override
	public boolean coversModel(int modelId)
	{
		return false;
	}
}
