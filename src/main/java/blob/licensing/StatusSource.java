package blob.licensing;

/**
 * Anything that exposes its current Status, such as the license manager.
 */
public abstract interface StatusSource
{
  public abstract Status getStatus();
}
