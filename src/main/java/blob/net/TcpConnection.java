package blob.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A TCP connection: a reader thread hands each received chunk to the listener, and onClosed()
 * follows once, on end of stream, error or close().
 */
public final class TcpConnection implements Connection {
	private final DataListener listener;
	private Socket socket;
	private OutputStream out;
	private boolean closed;

	private TcpConnection(DataListener listener) {
		this.listener = listener;
	}

	public static TcpConnection create(DataListener listener) {
		return new TcpConnection(listener);
	}

	public void attach(Socket socket) throws IOException {
		this.socket = socket;
		out = socket.getOutputStream();
		final InputStream in = socket.getInputStream();
		final Thread reader = new Thread(() -> {
			final byte[] buf = new byte[4096];
			try {
				for (int n; (n = in.read(buf)) >= 0;)
					listener.onData(buf, n, socket.getInetAddress(), socket.getPort());
			} catch (IOException e) {
				// closed or broken: reported below
			}
			close();
		}, "tcp-reader");
		reader.setDaemon(true);
		reader.start();
	}

	/** Writes all the data; a failed write closes the connection. */
	@Override
	public synchronized void send(byte[] data) {
		try {
			out.write(data);
			out.flush();
		} catch (IOException e) {
			close();
		}
	}

	public void close() {
		synchronized (this) {
			if (closed)
				return;
			closed = true;
		}
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
		listener.onClosed();
	}
}
