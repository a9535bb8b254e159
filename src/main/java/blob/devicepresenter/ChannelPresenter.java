/*
 * A device presenter whose applyState writes the label of its last received state into the view as
 * text.
 */
package blob.devicepresenter;

import blob.navigator.Navigator;
import blob.presenter.ContainerPresenter;
import blob.processing.BaseProcessor;
import blob.widget.DeviceView;

/**
 * Shows the name of the channel its model's state is.
 */
public final class ChannelPresenter extends StatefulDevicePresenter<DeviceView> {
	public ChannelPresenter(Navigator navigator, ContainerPresenter parent, DeviceView view, BaseProcessor<?> dataSource) {
		super(navigator, parent, view, dataSource);
	}

	@Override
	protected void applyState() {
		// The label property is read afresh on each apply.
		view.showText(lastState.label.get());
	}
}
