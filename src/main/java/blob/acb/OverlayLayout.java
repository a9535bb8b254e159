/*
 * Lays an optional base over the given area, then places each layer, in the order added, relative
 * to the base's resulting bounds, or to the area itself when there is no base. It asks for -1 by
 * -1, so a flexible parent gives it all the space available.
 */
package blob.acb;

import blob.abz.LayoutElement;
import blob.acc.Attach;
import blob.acc.Hook;
import blob.view.LayoutChild;
import blob.ba.Rect;

import java.util.ArrayList;
import java.util.List;

public final class OverlayLayout
  extends LayoutGroup
{
  /**
   * Kept outside children and layers, and laid out first when set.
   */
  public LayoutElement base;
  private final List<Layer> layers = new ArrayList<>();
  
  public OverlayLayout()
  {
    this.size.width = -1.0F;
    this.size.height = -1.0F;
  }
  
  @Attach
  public final void addLayer(LayoutChild child, @Hook float fractionX, @Hook float fractionY, @Hook float scaleX, @Hook float scaleY)
  {
    this.layers.add(new Layer(child, fractionX, fractionY, scaleX, scaleY));
  }
  
  @Override
  public final void layout(float x, float y, float width, float height)
  {
    this.originX = x;
    this.originY = y;
    this.width = width;
    this.height = height;
    Rect bounds;
    if (this.base != null)
    {
      this.base.layout(x, y, width, height);
      // Read after layout so the layers follow where the base actually ended up.
      bounds = this.base.getBounds();
    }
    else
    {
      bounds = new Rect(x, y, width, height);
    }
    for (Layer layer : this.layers) {
      layoutLayer(bounds, layer);
    }
  }
  
  // positions and sizes the layer as fractions of the given bounds
  public static void layoutLayer(Rect bounds, Layer layer)
  {
    // Bounds (10, 20, 200, 100) with fractions 0.5, 0.25 and scales 0.5, 0.5 give layout(110, 45,
    // 100, 50).
    layer.element.layout(bounds.x + layer.fractionX * bounds.width, bounds.y + layer.fractionY * bounds.height, layer.scaleX * bounds.width, layer.scaleY * bounds.height);
  }
  
  @Override
  public final LayoutGroup build()
  {
    return this;
  }
  
  public static final class Layer
  {
    public final LayoutElement element;
    public final float fractionX;
    public final float fractionY;
    public final float scaleX;
    public final float scaleY;
    
    public Layer(LayoutChild element, float fractionX, float fractionY, float scaleX, float scaleY)
    {
      this.element = element;
      this.fractionX = fractionX;
      this.fractionY = fractionY;
      this.scaleX = scaleX;
      this.scaleY = scaleY;
    }
  }
}
