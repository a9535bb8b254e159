/*
 * Immutable result of one activation: the license, whether it became active, and the file its text
 * was written to.
 */
package blob.licensing;

import blob.model.License;

import java.io.File;

public final class ActivationResult
{
  public final License license;
  public final boolean activated;
  public final File file;
  
  public ActivationResult(License license, boolean activated, File file)
  {
    this.license = license;
    this.activated = activated;
    this.file = file;
  }
}
