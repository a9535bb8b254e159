/*
 * Builds a fresh ColumnLayout with no spacing. An optional leading element, wrapped with zero
 * margin and this offset, goes above the first child, which is wrapped with the gap margin and the
 * trailing accessory. build() copies the column's requested size and returns the column, and
 * layout() forwards to it, so build() must run first.
 */
package blob.acb;

import blob.ui.Dimens;
import blob.abz.LayoutElement;
import blob.acc.Attach;
import blob.view.LayoutChild;

public final class StackLayout
  extends LayoutGroup
{
  public LayoutElement leading;
  public LayoutElement trailing;
  @FlexLayout.Mode
  public int mode = 0;
  public float gap = Dimens.unit;
  @FlexLayout.Justify
  public int alignmentMode = 2;
  /**
   * 0 centres each entry across the column.
   */
  @FlexLayout.Fill
  private int justify = 0;
  private float offset;
  private FlexLayout layout;
  
  public StackLayout() {}
  
  public StackLayout(LayoutElement leading, LayoutChild trailing, LayoutElement content)
  {
    this();
    this.leading = leading;
    this.trailing = trailing;
    this.children.add(content);
  }
  
  @Attach
  public final void addChild(LayoutGroup child)
  {
    this.children.add(child);
  }
  
  @Override
  public final LayoutGroup build()
  {
    this.layout = new ColumnLayout(this.mode, 0.0F);
    this.layout.alignmentMode = this.alignmentMode;
    this.layout.justify = this.justify;
    if (this.leading != null)
    {
      MarginWrapper wrapper = new MarginWrapper(this.leading).margin(0.0F);
      wrapper.offset = this.offset;
      this.layout.addChild(wrapper.build());
    }
    // Only the first child is used, and with none, get(0) throws IndexOutOfBoundsException.
    this.layout.addChild(new AccessoryWrapper(new MarginWrapper(this.children.get(0)).margin(this.gap).build(), this.trailing).build());
    this.layout.build();
    this.size.set(this.layout.size);
    return this.layout;
  }
  
  @Override
  public final void layout(float x, float y, float newWidth, float newHeight)
  {
    this.originX = x;
    this.originY = y;
    this.width = newWidth;
    this.height = newHeight;
    this.layout.layout(x, y, newWidth, newHeight);
  }
}
