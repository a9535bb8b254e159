/*
 * Receives parsed Messages together with connect and disconnect events.
 */
package blob.superrack2;

import blob.message.Message;
import blob.parse.PacketListener;

public interface RemoteListener extends PacketListener<Message>, ConnectionListener {
    @Override
    void onConnected();

    @Override
    void onDisconnected();
}
