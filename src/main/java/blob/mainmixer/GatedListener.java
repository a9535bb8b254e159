/*
 * Forwards change, cleared and active events from a ChangeSource to a presenter, each posted as a
 * deferred task. The attached flag is read when the task runs, not when the event arrives, so
 * events still queued at detach are dropped.
 */
package blob.mainmixer;

import blob.concurrent.DeferredTask;
import blob.listener.ChangeListener;
import blob.listener.ChangeSource;
import blob.presenter.Presenter;

public final class GatedListener implements ChangeListener
{
	private final ChangeListener delegate;
	private boolean attached;
	private ChangeSource registration;

	public GatedListener(Presenter<?, ?> delegate)
	{
		this.delegate = delegate;
	}

	public final void attach(ChangeSource registration)
	{
		this.registration = registration;
		attached = true;
		registration.addListener(this);
	}

	public final void detach()
	{
		// Cleared even without a registration, which also blocks any tasks already posted.
		attached = false;
		if (registration != null)
			registration.removeListener(this);
	}

	@Override
	public final void changed(Object source, int code, boolean optional)
	{
		new DeferredTask(() ->
						  {
							  if (attached)
								  delegate.changed(source, code, optional);
						  }).post();
	}

	@Override
	public final void cleared()
	{
		new DeferredTask(() ->
						  {
							  if (attached)
								  delegate.cleared();
						  }).post();
	}

	@Override
	public final void activeChanged(boolean active)
	{
		new DeferredTask(() ->
						  {
							  if (attached)
								  delegate.activeChanged(active);
						  }).post();
	}
}
