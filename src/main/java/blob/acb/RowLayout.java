/*
 * Horizontal FlexLayout whose hooks map the primary axis to x and width and the cross axis to y
 * and height. build() measures before layout. The requested width is the summed widths plus
 * spacing, or -1 when any child fills, and the requested height is the tallest child or -1.
 * minSize.width keeps the fixed total that FlexLayout uses to size flexible children.
 */
package blob.acb;

import blob.abz.LayoutElement;
import blob.acc.Hook;
import blob.ba.Size;

import java.util.Iterator;

public final class RowLayout
  extends FlexLayout
{
  public RowLayout(@Hook  @FlexLayout.Mode int mode, @Hook float spacing)
  {
    super(mode, spacing);
  }
  
  @Override
  public final LayoutGroup build()
  {
    FlexLayout.Extent extent = measure(this.spacing);
    this.size.width = extent.requestedSize;
    this.size.height = maxHeight();
    this.minSize.width = extent.totalSize;
    this.minSize.height = this.size.height;
    return this;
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
      if (childSize.width == -1.0F) {
        flexible = -1.0F;
      } else {
        total += childSize.width + gap;
      }
    }
    // Drops the gap after the last fixed child: widths 40, -1 and 60 with gap 8 give 116 - 8 = 108
    // as totalSize and -1 as requestedSize.
    float length = total - gap;
    FlexLayout.Extent extent = new FlexLayout.Extent();
    extent.totalSize = length;
    extent.requestedSize = (flexible == -1.0F ? flexible : length);
    return extent;
  }
  
  private float maxHeight()
  {
    float max = 0.0F;
    Iterator iterator = this.children.iterator();
    while (iterator.hasNext())
    {
      Size childSize = ((LayoutElement)iterator.next()).getSize();
      if (childSize.height == -1.0F) {
        // A -1 height child makes the row ask for all of the cross space.
        return -1.0F;
      }
      if (childSize.height > max) {
        max = childSize.height;
      }
    }
    return max;
  }
  
  @Override
  protected final void place(LayoutElement element, float primaryPosition, float crossPosition, float primarySize, float crossSize)
  {
    // Primary position and size become x and width, in the order layout() takes them.
    element.layout(primaryPosition, crossPosition, primarySize, crossSize);
  }
  
  @Override
  protected final float getPrimaryOrigin()
  {
    return this.originX;
  }
  
  @Override
  protected final float getSecondaryOrigin()
  {
    return this.originY;
  }
  
  @Override
  protected final void setBounds(float crossOrigin, float primarySize, float crossSize)
  {
    // originX is left as layout() set it.
    this.originY = crossOrigin;
    this.width = primarySize;
    this.height = crossSize;
  }
  
  @Override
  protected final float getPrimarySize()
  {
    return this.width;
  }
  
  @Override
  protected final float primaryOf(Size size)
  {
    return size.width;
  }
  
  @Override
  protected final float getSecondarySize()
  {
    return this.height;
  }
  
  @Override
  protected final float secondaryOf(Size size)
  {
    return size.height;
  }
}
