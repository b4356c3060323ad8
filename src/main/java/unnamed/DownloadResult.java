/*
 * HTTP outcome of downloadIcon: status code, plus body bytes on 200.
 */
package unnamed;

public final class DownloadResult
{
  public int statusCode;
  public byte[] data;
}
