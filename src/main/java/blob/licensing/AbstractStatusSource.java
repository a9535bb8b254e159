/*
 * Holds the latest Status for a source, starting at code 0. Each time a subclass replaces it
 * through setStatus, it dispatches the new value on the event bus with this source as sender.
 */
package blob.licensing;

import blob.events.EventBus;
import blob.events.EventDispatcher;

public abstract class AbstractStatusSource
  implements StatusSource
{
  private Status status = new Status(0);
  private final EventDispatcher notifier;
  
  protected AbstractStatusSource(EventBus eventBus)
  {
    notifier = eventBus;
  }
  
  @Override
  public final Status getStatus()
  {
    return status;
  }
  
  protected final void setStatus(Status status)
  {
    this.status = status;
    notifier.dispatch(3, status, this);
  }
}
