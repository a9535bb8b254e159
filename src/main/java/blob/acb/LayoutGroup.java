/*
 * Base for container layouts: keeps the children, a requested size set before layout (where -1
 * asks to fill), and the bounds the last layout() call assigned. Groups report themselves as
 * visible, and setVisible and dispose do nothing.
 */
package blob.acb;

import blob.abz.LayoutElement;
import blob.acc.Hook;
import blob.ba.Rect;
import blob.ba.Size;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public abstract class LayoutGroup
  implements LayoutElement, Buildable
{
  /**
   * getSize returns this same object, so changing it changes the request.
   */
  protected final Size size = new Size(0.0F, 0.0F);
  public float originX;
  public float originY;
  public float width;
  public float height;
  protected final List<LayoutElement> children = new ArrayList<>();
  
  public static int flipAxis(int axis)
  {
    // 1 maps to 2 and every other value to 1.
    if (axis == 1) {
      return 2;
    }
    return 1;
  }
  
  public final List<LayoutElement> getChildren()
  {
    // Returns the live list, not a copy.
    return this.children;
  }
  
  @Override
  public Rect getBounds()
  {
    return new Rect(this.originX, this.originY, this.width, this.height);
  }
  
  @Override
  public Size getSize()
  {
    return this.size;
  }
  
  @Override
  @Hook
  public void setWidth(float value)
  {
    this.size.width = value;
  }
  
  @Override
  @Hook
  public void setHeight(float value)
  {
    this.size.height = value;
  }
  
  @Override
  public void setSize(float newWidth, float newHeight)
  {
    this.size.width = newWidth;
    this.size.height = newHeight;
  }
  
  @Override
  public final boolean isVisible()
  {
    return true;
  }
  
  @Override
  public final void setVisible(boolean visible) {}
  
  @Override
  public final void dispose() {}
  
  @Retention(RetentionPolicy.SOURCE)
  public static @interface Hint {}
}
