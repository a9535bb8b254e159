/*
 * Callbacks fired when a remote connection is established or lost.
 */
package blob.superrack2;

public interface ConnectionListener {
    void onConnected();

    void onDisconnected();
}
