/*
 * Forwards a request to move a roster entry from one group to another and drops its own
 * subscription once the matching reply arrives. handleData reads the current and new group id,
 * name and index id from a Bundle and submits a MoveRosterRequest through the service's
 * businessCore. register subscribes this listener to event 48 on the eventBus, and handleEvent
 * unregisters it when that event comes in.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GroupChangeHandler
  extends ServiceListener
{
  public GroupChangeHandler(KernelService service)
  {
    super(service);
  }
  
  @Override
  public final void handleData(Object data)
  {
    // Nothing is sent unless LoginState.hasUpdate is set, and a non-Bundle argument is ignored
    // without any report.
    if (LoginState.hasUpdate) {
      if ((data instanceof Bundle))
      {
        Bundle bundle = (Bundle)data;
        String currentGid = bundle.getString("currentGid");
        String currentName = bundle.getString("currentName");
        String currentIndexId = bundle.getString("currentIndexid");
        String newGid = bundle.getString("newGid");
        String newName = bundle.getString("newName");
        String newIndexId = bundle.getString("newIndexid");
        ((KernelService)this.service).businessCore.submit(((KernelService)this.service).connection, ((KernelService)this.service).serviceHandler, new MoveRosterRequest(currentGid, currentName, currentIndexId, newGid, newName, newIndexId));
      }
    }
  }
  
  @Override
  public final boolean handleFailure(AsyncTaskState result, TaskExecutor executor)
  {
    return false;
  }
  
  @Override
  public final boolean handleEvent(AsyncTaskState result, TaskExecutor executor)
  {
    switch (result.getRetryCount())
    {
    // Event 48 is taken as the reply to the move: the listener unregisters itself, so register
    // must be called again before a later reply can be handled.
    case 48: 
      unregister();
      return true;
    default: 
      return false;
    }
  }
  
  @Override
  public final void register()
  {
    ((KernelService)this.service).eventBus.putResponse(48, this);
  }
}
