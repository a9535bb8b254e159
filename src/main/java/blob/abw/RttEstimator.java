/*
 * Measures the wall-clock gap between successive sample() calls and keeps an exponentially
 * smoothed average of it, reporting each update to the listener.
 */
package blob.abw;

import blob.co.RttSource;

public final class RttEstimator
{
  private final RttListener listener;
  private double lastTime;
  private double srtt;
  
  public RttEstimator(RttSource source)
  {
    this.listener = source;
  }
  
  public final void sample()
  {
    long now = System.currentTimeMillis();
    // lastTime starts at 0, so the first call sees a gap far over three seconds and only clears
    // srtt.
    double elapsed = now - this.lastTime;
    this.lastTime = now;
    // gaps longer than three seconds reset the smoothed value
    if (elapsed <= 3000.0D)
    {
      if (this.srtt == 0.0D) {
        this.srtt = elapsed;
      } else {
        // E.g. srtt 200 and a 400 ms gap give 150 + 100 = 250.
        this.srtt = (this.srtt * 0.75D + elapsed * 0.25D);
      }
      if (this.listener != null)
      {
        this.listener.onRttChanged(this.srtt);
      }
    }
    else
    {
      this.srtt = 0.0D;
    }
  }
}
