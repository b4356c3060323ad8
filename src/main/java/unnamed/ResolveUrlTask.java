package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * Resolves a URL for key and subKey. It tries the primary lookup, then the fallback, and always
 * posts exactly one result.
 */
public final class ResolveUrlTask
  extends Task
{
  public static final int TASK_TYPE_ID = -65554;
  private int kind2;
  private String key;
  private String subKey;
  protected KernelService service;
  
  public ResolveUrlTask(int kind2, String key, String iskEy, long delay)
  {
    super(0);
    this.kind2 = kind2;
    this.key = key;
    subKey = iskEy;
  }
  
  @Override
  public final int getRetryCount()
  {
    return -65554;
  }
  
  @Override
  public final void execute()
  {
    // A null or empty primary result falls through to the fallback lookup.
    String prefix = VerificationCodes.extractCode(key, subKey);
    

    if (!StringUtils.isEmpty(prefix))
    {
      ResolveUrlResult result = new ResolveUrlResult(this, kind2, prefix);
      submit(result, Priority.WAKE_UP);
    }
    else {
      String suffix = VerificationCodes.extractCodeAlt(key, subKey);
      

      if (!StringUtils.isEmpty(suffix))
      {
        ResolveUrlResult result = new ResolveUrlResult(this, kind2, suffix);
        submit(result, Priority.WAKE_UP);
      }
      else {
        // When both lookups are empty, the result carries a null url so the caller still hears
        // back for kind2.
        ResolveUrlResult result = new ResolveUrlResult(this, kind2, null);
        submit(result, Priority.WAKE_UP);
      }
    }
  }
  
  @Override
  public final void onResume()
  {
    wakeable = true;
    super.onResume();
  }
}
