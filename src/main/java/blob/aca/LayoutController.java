/*
 * Declares a controller that is started and stopped and is configured with a mode, an enabled
 * flag, a layout, items, a root and a style.
 */
package blob.aca;

import blob.abx.Layout;
import blob.ael.Style;
import blob.layout.LayoutRoot;
import blob.bk.Item;

import java.util.List;

public interface LayoutController
{
  public abstract void start();
  
  public abstract void stop();
  
  public abstract void setMode(int mode);
  
  public abstract void setEnabled(boolean enabled);
  
  public abstract void setLayout(Layout layout);
  
  public abstract void setItems(List<Item> items);
  
  public abstract void setRoot(LayoutRoot root);
  
  public abstract void setStyle(Style style);
}
