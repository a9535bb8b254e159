/*
 * Vertical FlexLayout whose hooks map the primary axis to y and height and the cross axis to x and
 * width. build() measures the children before layout. It sets the requested width to the widest
 * child and the requested height to the stacked heights plus spacing. minSize gets the
 * fixed-height total that FlexLayout uses to size a flexible child.
 */
package blob.acb;

import blob.abz.LayoutElement;
import blob.acc.Hook;
import blob.ba.Size;

import java.util.Iterator;

public final class ColumnLayout
  extends FlexLayout
{
  public ColumnLayout(@Hook @FlexLayout.Mode int mode, @Hook float spacing)
  {
    super(mode, spacing);
  }
  
  @Override
  public final LayoutGroup build()
  {
    this.size.width = maxWidth();
    FlexLayout.Extent extent = measure(this.spacing);
    this.size.height = extent.requestedSize;
    this.minSize.width = this.size.width;
    this.minSize.height = extent.totalSize;
    return this;
  }
  
  private float maxWidth()
  {
    float max = 0.0F;
    Iterator iterator = this.children.iterator();
    while (iterator.hasNext())
    {
      Size childSize = ((LayoutElement)iterator.next()).getSize();
      // Any child asking for -1 width makes the whole column ask to fill.
      if (childSize.width == -1.0F) {
        return -1.0F;
      }
      if (childSize.width > max) {
        max = childSize.width;
      }
    }
    return max;
  }
  
  @Override
  protected final FlexLayout.Extent measure(float gap)
  {
    float flexible = 0.0F;
    float total = 0.0F;
    Iterator iterator = this.children.iterator();
    while (iterator.hasNext())
    {
      Size childSize = ((LayoutElement)iterator.next()).getSize();
      if (childSize.height == -1.0F) {
        flexible = -1.0F;
      } else {
        total += childSize.height + gap;
      }
    }
    // Removes the gap added after the last fixed child: heights 20 and 30 with gap 5 give 60 - 5 =
    // 55, and with a -1 child as well, totalSize stays 55 but requestedSize is -1.
    float length = total - gap;
    FlexLayout.Extent extent = new FlexLayout.Extent();
    extent.totalSize = length;
    extent.requestedSize = (flexible == -1.0F ? flexible : length);
    return extent;
  }
  
  @Override
  protected final void place(LayoutElement element, float primaryPosition, float crossPosition, float primarySize, float crossSize)
  {
    // Arguments swapped: the cross position and size become x and width.
    element.layout(crossPosition, primaryPosition, crossSize, primarySize);
  }
  
  @Override
  protected final float getPrimaryOrigin()
  {
    return this.originY;
  }
  
  @Override
  protected final float getSecondaryOrigin()
  {
    return this.originX;
  }
  
  @Override
  protected final void setBounds(float crossOrigin, float primarySize, float crossSize)
  {
    // originY is left as layout() set it.
    this.originX = crossOrigin;
    this.width = crossSize;
    this.height = primarySize;
  }
  
  @Override
  protected final float getPrimarySize()
  {
    return this.height;
  }
  
  @Override
  protected final float primaryOf(Size size)
  {
    return size.height;
  }
  
  @Override
  protected final float getSecondarySize()
  {
    return this.width;
  }
  
  @Override
  protected final float secondaryOf(Size size)
  {
    return size.width;
  }
}
