/*
 * Animates float properties on a shared executor in fixed 60 ms ticks. Tweens go into a list whose
 * lock is shared with run(). The first add schedules run() at a fixed rate, and each run advances
 * every Tween, drops finished ones and cancels the schedule once the list is empty. A Tween steps
 * linearly in the inverse space of the property's clock and maps each step back through apply
 * before setting it. Listener callbacks run on the executor thread while the list lock is held.
 */
package blob.abw;

import blob.observable.Property;
import blob.bi.Clock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TweenScheduler implements Runnable
{
  private final List<Tween> tweens = new ArrayList<>();
  private final ScheduledThreadPoolExecutor executor;
  private ScheduledFuture<?> future;
  private volatile boolean scheduled;
  
  public TweenScheduler(ScheduledThreadPoolExecutor executor)
  {
    this.executor = executor;
  }
  
  public final void stop()
  {
    this.scheduled = false;
    if (this.future != null)
    {
      // When stop() is reached from run(), cancel(true) may interrupt the executor thread that is
      // running it.
      this.future.cancel(true);
      this.future = null;
      synchronized (this.tweens)
      {
        this.tweens.clear();
      }
    }
  }
  
  public final Tween startTween(Property<Float> property, float endValue, float duration, Object tag, TweenListener listener)
  {
    // one step per 60 ms tick
    int count = (int)Math.ceil(duration / 60.0F) - 1;
    Tween tween = new Tween(property, endValue, count, tag, listener);
    if (count <= 0)
    {
      tween.applyFinal();
      return null;
    }
    addTween(tween);
    return tween;
  }
  
  public final void rewindTween(Tween tween)
  {
    synchronized (this.tweens)
    {
      // A finished tween has already been removed by run(), so it must be added again; an active
      // one is still listed and is only rewound.
      if (tween.isDone())
      {
        tween.rewind();
        addTween(tween);
      }
      else
      {
        tween.rewind();
      }
    }
  }
  
  private void addTween(Tween tween)
  {
    synchronized (this.tweens)
    {
      this.tweens.add(tween);
      // Checked under the lock so only one fixed-rate task is scheduled; the zero delay runs the
      // first tick at once.
      if (!this.scheduled)
      {
        this.scheduled = true;
        this.future = this.executor.scheduleAtFixedRate(this, 0L, 60L, TimeUnit.MILLISECONDS);
      }
    }
  }
  
  @Override
  public final void run()
  {
    synchronized (this.tweens)
    {
      Iterator<Tween> iterator = this.tweens.iterator();
      while (iterator.hasNext())
      {
        Tween tween = iterator.next();
        tween.tick();
        if (tween.isDone()) {
          iterator.remove();
        }
      }
      if (this.tweens.isEmpty()) {
        stop();
      }
    }
  }
  
  public static final class Tween
  {
    private final Property<Float> target;
    private final Object tag;
    private final Clock interpolator;
    private float endValue;
    private final TweenListener listener;
    float current;
    float startValue;
    float stepSize;
    public int steps = 0;
    private final int count;
    private boolean started = false;
    
    public Tween(Property<Float> property, float endValue, int count, Object tag, TweenListener listener)
    {
      this.target = property;
      this.interpolator = property.getClock();
      this.endValue = endValue;
      this.tag = tag;
      this.count = count;
      this.listener = listener;
      begin(this.interpolator.inverse(property.getValue().floatValue()));
    }
    
    // runs back from the current value to where this tween started
    final void rewind()
    {
      // started stays true, so onStart does not fire again, and the way back takes the full count
      // of ticks wherever the tween had got to.
      this.endValue = this.startValue;
      begin(this.current);
    }
    
    public final void tick()
    {
      if ((this.steps == 0) && (!this.started))
      {
        this.started = true;
        if (this.listener != null) {
          this.listener.onStart();
        }
      }
      this.current += this.stepSize;
      this.target.setValue(Float.valueOf(this.interpolator.apply(this.current)), this.tag);
      this.steps += 1;
      if (isDone())
      {
        applyFinal();
        if (this.listener != null) {
          this.listener.onComplete(this);
        }
      }
    }
    
    public final void applyFinal()
    {
      this.target.setValue(Float.valueOf(this.interpolator.apply(this.endValue)), this.tag);
    }
    
    public final boolean isDone()
    {
      if (this.steps >= this.count) {
        return true;
      }
      return false;
    }
    
    private void begin(float value)
    {
      this.steps = 0;
      this.startValue = value;
      this.current = value;
      // Dividing by count + 1 leaves current one step short after count ticks, and applyFinal then
      // sets the exact end: 0 to 10 with count 4 gives 2, 4, 6, 8, then 10.
      this.stepSize = ((this.endValue - value) / (this.count + 1));
    }
  }
  
  public interface TweenListener
  {
    void onStart();
    
    void onComplete(Tween tween);
  }
}
