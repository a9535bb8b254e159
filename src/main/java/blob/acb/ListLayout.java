/*
 * Stacks the children top to bottom at full width, four Dimens units apart. build() returns the
 * group unchanged, so its requested size stays as set.
 */
package blob.acb;

import blob.ui.Dimens;
import blob.abz.LayoutElement;
import blob.acc.Attach;
import blob.view.LayoutChild;

import java.util.Iterator;

public final class ListLayout
  extends LayoutGroup
{
  private float spacing = Dimens.unit * 4.0F;
  
  @Attach
  public final void addChild(LayoutChild child)
  {
    this.children.add(child);
  }
  
  @Override
  public final void layout(float x, float y, float newWidth, float newHeight)
  {
    this.originX = x;
    this.originY = y;
    this.width = newWidth;
    this.height = newHeight;
    Iterator iterator = this.children.iterator();
    while (iterator.hasNext())
    {
      LayoutElement child = (LayoutElement)iterator.next();
      // children get unbounded height and are stacked by their resulting height
      child.layout(x, y, newWidth, Integer.MAX_VALUE);
      // Advances by the height in the child's getSize(), not by its placed bounds.
      y += child.getSize().height + this.spacing;
    }
  }
  
  @Override
  public final LayoutGroup build()
  {
    return this;
  }
}
