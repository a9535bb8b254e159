/*
 * Status code of a source; the error constructor sets code 2 and keeps the exception.
 */
package blob.licensing;

public final class Status
{
  public int code;
  public Exception error;
  
  public Status(int code)
  {
    this.code = code;
  }
  
  public Status(Exception error)
  {
    code = 2;
    this.error = error;
  }
}
