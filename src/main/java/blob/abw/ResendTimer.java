/*
 * Runs a task every 250 ms through a repeating TimedSendBuffer that has this object as its
 * listener, and tells the client once more than one second has passed since send() started the
 * cycle; reset() stops it.
 */
package blob.abw;

import blob.ah.Task;
import blob.app.TimedSendBuffer;
import blob.superrack2.RemoteClient;
import blob.bc.SendBuffer;
import blob.timeout.TimeoutListener;

import java.util.concurrent.TimeUnit;

public final class ResendTimer
  implements TimeoutListener
{
  public long lastSent = 0L;
  
  private int retries = 0;
  private final int retryLimit;
  private final SendBuffer buffer;
  private final Task task;
  private final long timeoutNanos;
  private final TimeoutListener handler;
  
  public ResendTimer(RemoteClient client, Task task)
  {
    this.task = task;
    this.buffer = new TimedSendBuffer(0, 250);
    this.buffer.repeating = true;
    this.timeoutNanos = TimeUnit.MILLISECONDS.toNanos(1000L);
    this.handler = client;
    this.buffer.listener = this;
    // 1000 / 10000 is 0, so the limit is 1: the first tick only runs the task, and every later
    // tick also checks the elapsed time.
    this.retryLimit = Math.max(1, 1000 / 10000);
  }
  
  public final void send()
  {
    this.retries = 0;
    this.lastSent = System.nanoTime();
    this.buffer.start();
  }
  
  public final void reset()
  {
    this.buffer.stop();
    this.retries = 0;
    this.lastSent = 0L;
  }
  
  @Override
  public final void timeout()
  {
    this.task.exec();
    if (this.timeoutNanos == 0L) {
      return;
    }
    if (this.retries < this.retryLimit)
    {
      this.retries += 1;
      return;
    }
    if (System.nanoTime() - this.lastSent > this.timeoutNanos) {
      this.handler.timeout();
    }
  }
}
