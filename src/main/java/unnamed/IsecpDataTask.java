package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Applies a number-check reply to whichever pending request is stored in LoginState.groupMap.
 */
public final class IsecpDataTask
  extends Task
{
  public static final int TASK_TYPE_ID = -65607;
  final KernelService service;
  private AccountNumberXmlHandler friends;
  private ContactDao2 contactStore;
  private EcpPhoneStore numberStore;
  
  public IsecpDataTask(KernelService service, IsEcpRequest request)
  {
    super(-65607);
    this.service = service;
    friends = request.friends;
    contactStore = new ContactDao2(service);
    numberStore = new EcpPhoneStore(service);
  }
  
  @Override
  public final int getRetryCount()
  {
    return -65607;
  }
  
  @Override
  public final void refreshContent()
  {
    friends.clear();
    super.refreshContent();
  }
  
  @Override
  public final void execute()
  {
    try
    {
      if (LoginState.getLoginBundle() == null) {
        return;
      }
      String account = LoginState.getLoginBundle().getString("account");
      if (StringUtils.isEmpty(account)) {
        return;
      }
      List accounts = friends.entries;
      HashMap map = null;
      ArrayList<String> phones = null;
      HashMap contactMap = null;
      
      // Only one source is used, checked in the order ECP_ISECP, ECP_ISECP_2, ECP_ISECP_3. If
      // several keys are set, the later ones are dropped by the finally block.
      Object data = LoginState.groupMap.get("ECP_ISECP");
      
      if (data != null)
      {
        map = (HashMap)data;
      }
      else
      {
        data = LoginState.groupMap.get("ECP_ISECP_2");
        if (data != null)
        {
          phones = ((Bundle) data).getStringArrayList("number");
        }
        else
        {
          data = LoginState.groupMap.get("ECP_ISECP_3");
          if (data != null) {
            contactMap = (HashMap)data;
          }
        }
      }
      if (map != null)
      {
        if (accounts != null) {
          contactStore.syncContactGroups(account, map, accounts);
        }
        map.clear();
      }
      if (phones != null)
      {
        if (accounts != null) {
          numberStore.markPhonesChecked(phones, accounts);
        }
        phones.clear();
      }
      if (contactMap != null)
      {
        if (accounts != null) {
          numberStore.updateDataEcpAccounts(contactMap, accounts);
        }
        contactMap.clear();
      }
      accounts.clear();
    }
    catch (Exception e)
    {
      // Any error is logged and swallowed. The finally block still clears the pending keys.
      AppLog.logVerbose("处理数据出错", e);
    }
    finally
    {
      // Clears all three keys on every path, including early returns, so each stored request is
      // applied at most once.
      LoginState.groupMap.remove("ECP_ISECP");
      LoginState.groupMap.remove("ECP_ISECP_2");
      LoginState.groupMap.remove("ECP_ISECP_3");
    }
    // Not reached after an early return inside the try, since that return takes effect once the
    // finally block ends.
    if (LoginState.getLoginBundle() != null) {
      service.ecpStatusHandler.handleData(null);
    }
  }
  
  @Override
  public final void onResume()
  {
    wakeable = true;
    super.onResume();
  }
}
