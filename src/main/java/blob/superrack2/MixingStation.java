/*
 * Connects a RemoteClient to the rack controller. Commands go out as requests that carry one
 * integer index. Connect and disconnect events are passed on to the controller, which serves as
 * the ConnectionListener. Each parsed Message is routed by the suffix of its address. start must
 * be called with a network interface before any command can reach the remote side, because the
 * client drops requests while it has no connection.
 */
package blob.superrack2;

import blob.superrack.SuperRackController;
import blob.message.Message;

import java.io.IOException;
import java.net.NetworkInterface;

public final class MixingStation implements RemoteListener {
    public final RemoteClient client;
    private final ConnectionListener listener;

    public MixingStation(final SuperRackController rackController) {
        // The client is given this object as its RemoteListener, so its connect, disconnect and
        // parsed-message callbacks all come back here.
        this.client = new RemoteClient("Mixing Station", this);
        this.listener = rackController;
    }

    /**
     * The id that sendRequest returns (or -1 when nothing was sent) is discarded, so a caller
     * cannot tell whether the command went out.
     */
    public final void showRack(final int idx) {
        client.sendRequest("/waves.com/remote/ShowRackByID", idx);
    }

    public final void recallSnapshot(int presetIdx) {
        client.sendRequest("/waves.com/remote/RecallSnapshot", presetIdx);
    }

    public final void highlightSnapshot(int presetIdx) {
        client.sendRequest("/waves.com/remote/HighlightSnapshot", presetIdx);
    }

    public final void start(final NetworkInterface nic) throws IOException {
        client.start(nic);
    }

    @Override
    public final void onConnected() {
        listener.onConnected();
    }

    @Override
    public final void onDisconnected() {
        listener.onDisconnected();
    }

    /**
     * Matching is on address suffix, so any prefix before the command name is accepted. Only the
     * racks-config-changed notification leads to a further call, and addresses that match no
     * branch are ignored.
     */
    private static void handleNotification(final Message message) {
        if (message.address.endsWith("/NotifyTouchAndTurnControlOwnership"));
        else if (message.address.endsWith("/GetRacksInfo")) {
            final int count = (int) message.value;
        } else if (message.address.endsWith("/GetNumRacks")) {
            final int count = (int) message.value;
        } else if (message.address.endsWith("/NotifyRacksConfigChanged")) {
            parseRacks(message.args);
        } else if (message.address.endsWith("/NotifySingleRackConfigChanged"));
    }

    /**
     * values[0] is the rack count, and each rack then takes 11 consecutive values in the field
     * order below. For a count of 2, the racks come from indices 1 to 11 and 12 to 22. A count
     * larger than the array allows throws ArrayIndexOutOfBoundsException, and a value of the wrong
     * boxed type throws ClassCastException.
     */
    private static void parseRacks(final Object[] values) {
        int count = (int) values[0];
        for (int k = 0, i = 1; k < count; k++) {
            final RackInfo r = new RackInfo();
            r.rackIndex = (int) values[i++];
            r.rackName = values[i++].toString();
            r.audioChannelsA = (int) values[i++];
            r.audioChannelsB = (int) values[i++];
            r.flagA = (int) values[i++];
            r.flagB = (int) values[i++];
            r.input = (int) values[i++];
            r.output = (int) values[i++];
            r.muted = (boolean) values[i++];
            r.processingOn = (boolean) values[i++];
            r.unknownC = (int) values[i++];
        }
    }

    @Override
    public final void onPacketParsed(Object m) {
        handleNotification((Message) m);
    }

    /**
     * Holds one rack's decoded fields; its private constructor limits creation to the enclosing
     * class.
     */
    static final class RackInfo {
        int rackIndex;
        String rackName;
        int audioChannelsA, audioChannelsB;
        int flagA, flagB;
        int input, output;

        boolean muted, processingOn;

        int unknownC;

        private RackInfo() {
        }

        @Override
        public final String toString() {
            return "RackInfo" +
                    '{' +
                    "rackIndex=" +
                    rackIndex +
                    ", rackName='" +
                    rackName +
                    '\'' +
                    ", audioChannelsA=" +
                    audioChannelsA +
                    ", audioChannelsB=" +
                    audioChannelsB +
                    ", flagA=" +
                    flagA +
                    ", flagB=" +
                    flagB +
                    ", input=" +
                    input +
                    ", output=" +
                    output +
                    ", muted=" +
                    muted +
                    ", processingOn=" +
                    processingOn +
                    ", unknownC=" +
                    unknownC +
                    '}';
        }
    }
}
