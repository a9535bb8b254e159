/*
 * Shared row and column algorithm, with subclasses mapping the primary and cross axes to x/y and
 * width/height. layout() stores the given area, then layoutChildren sizes each child along the
 * primary axis and sizes and positions it across. It places each child through place() and writes
 * the used extent back through setBounds. It reads size and minSize, so the subclass build() must
 * have filled them first. mode, direction, alignmentMode and justify are integer codes matched by
 * the switches below.
 */
package blob.acb;

import blob.abz.LayoutElement;
import blob.acc.Attach;
import blob.acc.Hook;
import blob.ba.Size;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class FlexLayout
  extends LayoutGroup
{
  @Mode
  private final int mode;
  @Direction
  public int direction = 1;
  @Justify
  public int alignmentMode = 0;
  @Fill
  public int justify = 0;
  protected Size minSize = new Size(0.0F, 0.0F);
  protected float spacing;
  
  public FlexLayout(@Mode int mode, float spacing)
  {
    this.mode = mode;
    this.spacing = spacing;
  }
  
  @Hook
  public final void clearSpacing()
  {
    this.spacing = 0.0F;
  }
  
  @Attach
  public final void addChild(LayoutElement child)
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
    layoutChildren();
  }
  
  // a size of -1 means "take all available space"
  private void layoutChildren()
  {
    int count = this.children.size();
    float available = getPrimarySize();
    float requested = primaryOf(this.size);
    float crossAvailable = getSecondarySize();
    float crossRequested = secondaryOf(this.size);
    if (requested == -1.0F) {
      requested = available;
    }
    if (crossRequested == -1.0F) {
      crossRequested = crossAvailable;
    }
    // A cross extent of 0 falls back to the requested cross size.
    float crossSize = crossAvailable == 0.0F ? secondaryOf(this.size) : crossAvailable;
    float scale = 1.0F;
    float equalSize = 0.0F;
    float gap = this.spacing;
    Extent extent = new Extent();
    extent.requestedSize = primaryOf(this.size);
    // These defaults come from build(), so totalSize is the summed fixed children with their gaps.
    extent.totalSize = primaryOf(this.minSize);
    if (this.mode == 2)
    {
      switch (this.direction)
      {
      case 1: 
        // Scales children so they fit once the gaps are taken out: 3 children, gap 10, available
        // 200 and requested 300 give 180 / 280, about 0.64.
        scale = (available - gap * (count - 1)) / (requested - gap * (count - 1));
        break;
      case 2: 
        // Equal share: available 300, requested 240 and 4 children give 60 each.
        equalSize = Math.min(available, requested) / count;
        break;
      default: 
        break;
      }
    }
    else if ((this.mode == 4) || (requested > available))
    {
      // Reached in mode 4 every time and in other modes only on overflow; the extent is measured
      // again with the new gap.
      gap = computeSpacing(available, requested, count);
      extent = measure(gap);
      // when the gaps cannot absorb the overflow, shrink the children
      if (gap == 0.0F) {
        scale = available / extent.requestedSize;
      }
    }
    float start = getPrimaryOrigin();
    float crossStart = getSecondaryOrigin();
    float position = start;
    for (LayoutElement child : this.children)
    {
      Size childSize = child.getSize();
      float primary = 0.0F;
      float secondary = 0.0F;
      switch (this.direction)
      {
      case 1: 
        if (primaryOf(childSize) == -1.0F)
        {
          // A -1 child takes what the fixed children leave: available 300, totalSize 180 and gap
          // 10 give 110.
          primary = available - extent.totalSize - gap;
          break;
        }
        primary = primaryOf(childSize) * scale;
        break;
      case 2: 
        primary = equalSize;
        break;
      default: 
        break;
      }
      switch (this.alignmentMode)
      {
      case 0: 
        // Math.min keeps -1 when the child asks to fill, and the next check turns that into the
        // full cross size.
        secondary = Math.min(crossSize, secondaryOf(childSize));
        if (secondary == -1.0F) {
          secondary = crossSize;
        }
        break;
      case 1: 
        secondary = crossSize;
        break;
      case 2: 
        // Alignment 2 uses the group's own requested cross size, capped by the space given.
        secondary = Math.min(crossSize, crossRequested);
        break;
      default: 
        break;
      }
      float crossPosition = crossStart;
      if (this.justify == 0) {
        // Centres across: crossSize 100 and secondary 40 start the child 30 in.
        crossPosition = crossStart + (crossSize - secondary) * 0.5F;
      }
      place(child, position, crossPosition, primary, secondary);
      position += primary + gap;
    }
    float usedPrimary;
    if (this.mode == 0) {
      // position has passed the last child by one gap, so that gap is taken off; other modes
      // report the whole available length.
      usedPrimary = position - gap - start;
    } else {
      usedPrimary = available;
    }
    setBounds(crossStart, usedPrimary, crossSize);
  }
  
  // spreads the difference between available and requested size over the gaps
  private float computeSpacing(float available, float requested, int count)
  {
    if (count < 2) {
      return 0.0F;
    }
    // E.g. spacing 10, available 300, requested 240 and 4 children give 10 + 60 / 3 = 30, while an
    // overflow of 60 gives -10, clamped to 0, which makes layoutChildren shrink the children.
    return Math.max(0.0F, this.spacing + (available - requested) / (count - 1));
  }
  
  protected abstract Extent measure(float gap);
  
  protected abstract void place(LayoutElement element, float primaryPosition, float crossPosition, float primarySize, float crossSize);
  
  protected abstract float getPrimaryOrigin();
  
  protected abstract float getSecondaryOrigin();
  
  protected abstract void setBounds(float crossOrigin, float primarySize, float crossSize);
  
  protected abstract float getPrimarySize();
  
  protected abstract float primaryOf(Size size);
  
  protected abstract float getSecondarySize();
  
  protected abstract float secondaryOf(Size size);
  
  @Retention(RetentionPolicy.RUNTIME)
  public static @interface Sizing {}
  
  @Retention(RetentionPolicy.RUNTIME)
  public static @interface Justify {}
  
  @Retention(RetentionPolicy.RUNTIME)
  public static @interface Fill {}
  
  @Retention(RetentionPolicy.RUNTIME)
  public static @interface Direction {}
  
  @Retention(RetentionPolicy.RUNTIME)
  public static @interface Mode {}
  
  /**
   * requestedSize is -1 when any child is flexible and the fixed length otherwise; totalSize is
   * the fixed length.
   */
  public static final class Extent
  {
    public float requestedSize;
    public float totalSize;
  }
}
