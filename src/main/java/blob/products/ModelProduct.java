/*
 * Defines a product that covers exactly the one mixer model whose id it holds.
 */
package blob.products;

public final class ModelProduct extends Product
{
	public final int modelId;

	public ModelProduct(String id, int modelId)
	{
		super(id);
		this.modelId = modelId;
	}

	@Override
	public boolean coversModel(int modelId)
	{
		return this.modelId == modelId;
	}
}
