/*
 * Keeps a list of sinks in step with a property's current BoundValue. It listens to the property
 * from construction, and on each change or refresh(), while enabled, marks each sink active only
 * when its value is that same instance; dispose() detaches and clears.
 */
package blob.aby;

import blob.abx.ValueSink;
import blob.abz.Disposable;
import blob.aev.Listener;
import blob.observable.Property;
import blob.binding.BoundValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ValueBinding
  implements Disposable, blob.observable.ChangeListener
{
  private final List<ValueSink> listeners = new ArrayList<>();
  private final Property<BoundValue> source;
  /**
   * Starts false, so changes are ignored until it is set, and refresh() then pushes the current
   * value.
   */
  public boolean enabled = false;
  
  public ValueBinding(Property<BoundValue> source)
  {
    this.source = source;
    source.addListener(this);
  }
  
  @Override
  public final void dispose()
  {
    this.source.removeListener(this);
    this.listeners.clear();
  }
  
  public final void addListener(Listener listener)
  {
    this.listeners.add(listener);
  }
  
  public final void refresh()
  {
    dispatch(this.source.getValue());
  }
  
  // marks only the sinks bound to the given value as active
  private void dispatch(BoundValue value)
  {
    if (!this.enabled) {
      return;
    }
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext())
    {
      ValueSink sink = (ValueSink)iterator.next();
      // Reference equality: an equal but distinct BoundValue leaves the sink inactive.
      sink.setActive(sink.getValue() == value);
    }
  }
  
  @Override
  public final void dataChanged(Object newValue, Object source)
  {
    dispatch((BoundValue)newValue);
  }
}
