/*
 * Asks the server, through IsEcpRequest, whether phone numbers belong to ECP users, starting
 * either from handleData or from queryBatch. handleData stores its Bundle under 55 in
 * LoginState.pendingRequests. The code-72 reply fills that Bundle with the matched accounts and
 * numbers and sends it under 121. queryBatch starts background queries for batch ids 1 to 3 and
 * uses LoginState.groupMap keys as in-progress markers. When no Bundle is stored under 55, a
 * successful reply goes to an IsecpDataTask, while a failure clears all three markers and
 * schedules a retry.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联动服务器-查询联系人是否是ECP用户
 ***/
public final class ECPQueryAction extends ServiceListener
{

    public ECPQueryAction(KernelService service)
    {
        super(service);

    }

    @Override
    public final void register()
    {
        ((KernelService) service).eventBus.putResponse(72, this);
    }

    /**
     * Handles two events: 65607 is only marked as consumed, and 72 is the result of a
     * IsEcpRequest sent by handleData or queryBatch.
     */
    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor)
    {
        int eventType = state.getRetryCount();
        boolean flg = false;
        switch (eventType)
        {
        case 65607:
            flg = true;
            break;
        case 72:
        {
            IsEcpRequest event = (IsEcpRequest) state;
            flg = true;
           
            // Whether a Bundle is stored under 55 decides the path. With one, results are written
            // into it and sent. Without one, a success goes to IsecpDataTask and a failure goes to
            // the retry logic.
            Bundle eventdata = (Bundle) LoginState.pendingRequests.get(55);

            if (event.success)
            {
                if (eventdata != null)
                {                    
                    // Each entry's key is taken as an account and its value as a number. The two
                    // lists stay index-aligned, so account_array[i] pairs with number_array[i].
                    List<SortableItem> items = event.friends.entries;
                    if (eventdata != null)
                    {
                        List<String> aItems = new ArrayList<String>();
                        List<String> nItems = new ArrayList<String>();
                        for (SortableItem item : items)
                        {
                            aItems.add(item.key);
                            nItems.add(item.value);
                        }
                        // These casts hold because both lists were created as ArrayList just
                        // above.
                        eventdata.putStringArrayList("account_array", (ArrayList<String>) aItems);
                        eventdata.putStringArrayList("number_array", (ArrayList<String>) nItems);
                        eventdata.putBoolean("ok", true);
                    }
                }
                else
                {
                    ((KernelService) service).taskExecutor.submitAt(new IsecpDataTask((KernelService) service, event), itemId);
                }
            }
            else
            {
                // Any failure clears all three batch markers, which lets queryBatch start every
                // batch again.
                LoginState.groupMap.remove("ECP_ISECP");
                LoginState.groupMap.remove("ECP_ISECP_2");
                LoginState.groupMap.remove("ECP_ISECP_3");
                if (eventdata != null)
                {
                    eventdata.putBoolean("ok", false);
                    eventdata.putString("code", event.errorCode);
                }
                else
                {
                    // The retry runs only when a user is logged in. Code "500" waits 30 seconds;
                    // any other code, including null (turned into ""), steps the delay up.
                    if (LoginState.getLoginBundle() != null)
                    {
                        String code = StringUtils.nullToEmpty(event.errorCode);
                        if (code.equals("500"))
                        {
                            ((KernelService) service).ecpStatusHandler.scheduleRetry(null, 30);
                        }
                        else
                        {
                            ((KernelService) service).ecpStatusHandler.stepRetry(null);
                        }
                    }
                }
            }
            // A result under 121 goes out only when a Bundle was stored under 55, and it goes out
            // on success and on failure alike.
            if (eventdata != null)
            {                
                ((KernelService) service).sendResult(121, eventdata);
            }

            break;
        }
        default:
            flg = false;
            break;
        }
        return flg;
    }

    @Override
    public final void handleData(Object data)
    {
        // The call is ignored when LoginState.hasUpdate is false.
        if (!LoginState.hasUpdate)
        {
            return;
        }
        if (data instanceof Bundle)
        {
            // --服务器查询联系人是否是联动用户
            Bundle b = (Bundle) data;
            String nums = b.getString("ecpnumber");
            String etag = b.getString("etag");
            String type = b.getString("type");
            ArrayList<String> mobile = b.getStringArrayList("number");
            ArrayList<String> tmpName = b.getStringArrayList("name");
            AppLog.logError("服务器开始查询是否为ECP用户"+"nums="+nums+" etag="+etag+" type="+type+mobile+tmpName);
            // The Bundle is stored before the submit so the code-72 reply can find it.
            LoginState.pendingRequests.put(55, b);

            ((KernelService) service).businessCore.submit(((KernelService) service).connection,((KernelService) service).serviceHandler, new IsEcpRequest(nums,
                            etag, type, mobile, tmpName));

        }
    }

    /**
     * Starts one background query for the batch named by "batch_id". Only 1, 2 and 3 are handled;
     * the default of 0 and any other value do nothing. A missing or empty "number" list also does
     * nothing. Each request is submitted with an extra 5000L argument.
     */
    public final void queryBatch(Object data,int index)
    {
        if (LoginState.hasUpdate)
        {
            if (data instanceof Bundle)
            {
                // --服务器查询联系人是否是联动用户
                Bundle b = (Bundle) data;
                int groupStatus = b.getInt("batch_id",0);
                String nums = b.getString("ecpnumber");
                String etag = b.getString("etag");
                String type = b.getString("type");
                ArrayList<String> mobile = b.getStringArrayList("number");
                // "name" is read here as an Integer list, unlike handleData, which reads it as
                // strings. The map loops below need tmp to have at least as many entries as
                // mobile, or tmp.get throws IndexOutOfBoundsException.
                ArrayList<Integer> tmp = b.getIntegerArrayList("name");
                // tmpName is never filled, so the requests below carry an empty name list.
                ArrayList<String> tmpName = new ArrayList<String>();
                if(mobile!=null&&mobile.size()>0)
                {
                    if(groupStatus==1){
                        // A non-null entry means batch 1 is already in flight, so only a warning
                        // is logged. The failure branch of handleEvent is what removes this entry.
                        if(LoginState.groupMap.get("ECP_ISECP")==null)
                        {
                            // Each number is paired with the Integer at the same index. For
                            // example, numbers [a, b] with values [3, 7] give {a=3, b=7}, and a
                            // repeated number keeps its last value.
                            HashMap<String, Integer> numsMap = new HashMap<String, Integer>();
                            int length = mobile.size();
                            for (int i = 0; i < length; i++)
                            {
                                numsMap.put(mobile.get(i), tmp.get(i));
                            }
                            LoginState.groupMap.put("ECP_ISECP", numsMap);
                            ((KernelService) service).businessCore.submit(((KernelService) service).connection,((KernelService) service).serviceHandler,
                                    new IsEcpRequest(nums, etag, type, mobile, tmpName),5000L);
                        }else
                        {
                            AppLog.logWarn("----1--已经在查了！-------");
                        }                        
                    }else if(groupStatus==2)
                    {
                        if(LoginState.groupMap.get("ECP_ISECP_2")==null)
                        {
                            // Batch 2 uses the whole request Bundle as its marker, not a number
                            // map.
                            LoginState.groupMap.put("ECP_ISECP_2",b);
                            ((KernelService) service).businessCore.submit(((KernelService) service).connection,((KernelService) service).serviceHandler,
                                    new IsEcpRequest(nums, etag, type, mobile, tmpName),5000L);
                        }else
                        {
                            AppLog.logWarn("---2---已经在查了！-------");
                        }                        
                    }else if(groupStatus==3)
                    {
                        if(LoginState.groupMap.get("ECP_ISECP_3")==null)
                        {
                            // Batch 3 builds the same number-to-Integer map as batch 1, under its
                            // own key.
                            HashMap<String, Integer> numsMap = new HashMap<String, Integer>();
                            int length = mobile.size();
                            for (int i = 0; i < length; i++)
                            {
                                numsMap.put(mobile.get(i), tmp.get(i));
                            }
                            LoginState.groupMap.put("ECP_ISECP_3", numsMap);
                            
                            ((KernelService) service).businessCore.submit(((KernelService) service).connection,((KernelService) service).serviceHandler,
                                    new IsEcpRequest(nums, etag, type, mobile, tmpName),5000L);
                        }else
                        {
                            AppLog.logWarn("----3--已经在查了！-------");
                        }
                    }                     
                }              
            }
        }
    }

    @Override
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor)
    {
        return false;
    }

}
