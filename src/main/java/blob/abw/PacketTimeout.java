/*
 * Resends a payload built by the subclass to a transport on every tick of a repeating
 * TimedSendBuffer that has this object as its listener. It tells the handler once the payload has
 * gone unanswered too long. send() builds the payload and starts the buffer, so it must run before
 * the first tick, and reset() stops the buffer. Each timeout() call writes once, counts retries,
 * then compares the time since send() with the limit.
 */
package blob.abw;

import blob.aaz.ConnectionHandler;
import blob.app.TimedSendBuffer;
import blob.at.Transport;
import blob.bc.SendBuffer;
import blob.timeout.TimeoutListener;

import java.util.concurrent.TimeUnit;

@Deprecated
public abstract class PacketTimeout
  implements TimeoutListener
{
  public long lastSend = 0L;
  
  private int retries = 0;
  private final int retryDelay;
  protected final SendBuffer buffer;
  protected final Transport sink;
  protected byte[] payload;
  private final TimeoutListener handler;
  private final long timeoutNanos;
  
  public PacketTimeout(Transport sink, ConnectionHandler handler, int timeoutMillis, int interval)
  {
    this.buffer = new TimedSendBuffer(0, interval);
    this.buffer.repeating = true;
    this.sink = sink;
    this.timeoutNanos = TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
    this.handler = handler;
    this.buffer.listener = this;
    if (timeoutMillis == 0)
    {
      this.retryDelay = 0;
      return;
    }
    // E.g. 30000 ms gives 3 ticks before checks begin, and any limit under 10000 ms gives 1.
    this.retryDelay = Math.max(1, timeoutMillis / 10000);
  }
  
  public final SendBuffer getBuffer()
  {
    return this.buffer;
  }
  
  protected abstract byte[] buildPayload();
  
  public final void send()
  {
    this.retries = 0;
    this.payload = buildPayload();
    this.lastSend = System.nanoTime();
    this.buffer.start();
  }
  
  public final void reset()
  {
    this.buffer.stop();
    this.retries = 0;
    this.lastSend = 0L;
  }
  
  @Override
  public void timeout()
  {
    write();
    if (this.timeoutNanos == 0L) {
      return;
    }
    if (this.retries < this.retryDelay)
    {
      this.retries += 1;
      return;
    }
    // lastSend is only set by send(), so this measures time since the first send, not since the
    // latest resend.
    if (System.nanoTime() - this.lastSend > this.timeoutNanos) {
      notifyTimeout();
    }
  }
  
  public void write()
  {
    this.sink.send(this.payload);
  }
  
  private void notifyTimeout()
  {
    this.handler.timeout();
  }
}
