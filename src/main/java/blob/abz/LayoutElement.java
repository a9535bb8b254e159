/*
 * Declares what layout groups need from an element: bounds, a requested size, visibility, and the
 * Element and Disposable contracts.
 */
package blob.abz;

import blob.ba.Rect;
import blob.ba.Size;

public interface LayoutElement
  extends Element, Disposable
{
  public abstract Rect getBounds();
  
  public abstract void setSize(float width, float height);
  
  public abstract void setWidth(float width);
  
  public abstract void setHeight(float height);
  
  public abstract Size getSize();
  
  public abstract boolean isVisible();
  
  public abstract void setVisible(boolean visible);
}
