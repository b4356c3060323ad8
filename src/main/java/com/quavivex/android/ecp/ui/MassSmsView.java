/*
 * Compose-and-send screen for a group text: it holds a recipient list, an editable message box and
 * a send button inside one inflated layout. Recipients live in two parallel lists, invitees with
 * SessionMessage rows and phoneNumbers with the raw numbers, both with the newest entry at index
 * 0. The SelectionCallback methods connect it to the selector: validate adds a recipient while
 * isConnected reports fewer than 200, and submit removes a matching one. Most changes end with an
 * adapter notification and refreshCount. sendMassSms appends a bracketed sender tag to the text,
 * hands all numbers to the session, and shows progress until hideProgress is called; size changes
 * record heights and post layoutRunnable.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.ecp.R;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.SessionMessage;
import com.quavivex.android.ecp.model.ContactNumberType;

import java.util.ArrayList;
import java.util.HashMap;

public class MassSmsView extends LinearLayout implements View.OnClickListener, SelectionCallback{
	Context context;
	/**
	 * Recipient rows, newest first; subject holds the trimmed number, body the display name and
	 * address the phone type label.
	 */
	ArrayList invitees = new ArrayList();
    /**
     * Numbers in the same order as invitees, stored as passed in and untrimmed; sendMassSms sends
     * exactly this list, and removeSelected relies on both lists sharing indices.
     */
    ArrayList phoneNumbers = new ArrayList();
    InputMethodManager inputMethodManager;
    MassSmsAdapter adapter;
    /**
     * Latest height and previous height, written by onSizeChanged.
     */
    int viewHeight, oldHeight;
    /**
     * Set at the end of construction and cleared by the first onHeightChanged call.
     */
    boolean pendingLayout = false;
    /**
     * Row that removeSelected deletes from both lists; it must be a valid index at that moment.
     */
    int selectedIndex;
    boolean enabled = true;
    /**
     * Contact name from the last checkNumber call; empty means the number was not resolved.
     */
    String lastResult = "";
    View progressTools;
    private ListView invitedList;
    private TextView clearAllButton;
    private Button dialPadButton;
    protected EditText smsContentEdit;
    Button sendButton;
    boolean sendEnabled = true;
    private boolean inviteTextSet = false;
    /**
     * Created on the first over-limit attempt and reused, so repeated attempts show the same
     * toast.
     */
    private Toast limitToast;
    /**
     * Maps a number to "false" when it arrived without a name and to "true" otherwise; adding the
     * same number again overwrites its earlier flag.
     */
    private HashMap validityMap = new HashMap();
    /**
     * True from sendMassSms until hideProgress.
     */
    boolean sendInProgress = false;
    
    /**此标志标明是否已经选择过号码而进入该Activity。*/
    private boolean hasInvitees;
    private Handler handler = new Handler();
    /**
     * Resize state, 0 to 3, advanced by onHeightChanged.
     */
    int scrollState = 0;
    /**
     * Direction of the last counted resize: false after a shrink, true after a growth.
     */
    boolean scrollingDown = true;
    public TextView headerName;
    public TextView userRemark;
	public ImageView logo;
	public ImageView userStateIcon;
    /**
     * refreshCount runs once during construction, after clearAllButton is found, so the counter
     * starts at zero and the clear-all button starts hidden.
     */
    public MassSmsView(Context context1)
    {
    	super(context1);
    	context = context1;
    	inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	inflate(context, R.layout.mass_sms_view, this);
    	clearAllButton = (TextView)findViewById(R.id.clear_all_invited);
    	clearAllButton.setOnClickListener(new ClearAllClickListener(this));
    	dialPadButton = (Button)findViewById(R.id.btn_pop_dial_pad);
        dialPadButton.setOnClickListener(new AddRecipientClickListener(this));
        findViewById(R.id.add_mass_sms_people).setOnClickListener(this);
        sendButton = (Button)findViewById(R.id.btn_mass_sms_send);
        smsContentEdit = (EditText)findViewById(R.id.sms_content_edit_box);
        smsContentEdit.setOnTouchListener(new MassSmsTouchListener(this));
        smsContentEdit.addTextChangedListener(new MassSmsTextWatcher(this));
        adapter = new MassSmsAdapter(this);
        invitedList = (ListView)findViewById(R.id.invited_people_list);
        invitedList.setFadingEdgeLength(0);
        invitedList.setAdapter(adapter);
        refreshCount();
        sendButton.setOnClickListener(new MassSmsSendClickListener(this));
        progressTools = findViewById(R.id.progress_tools_lay);
        pendingLayout = true;
		headerName = (TextView) findViewById(R.id.comm_header_bar_name);
		userRemark = (TextView) findViewById(R.id.user_remark);
		logo = (ImageView) findViewById(R.id.logo);
		userStateIcon = (ImageView) findViewById(R.id.userstate);
    }

    // Steps through the four resize states (0..3) depending on whether the view shrank or grew
    static void onHeightChanged(MassSmsView view, int height, int previousHeight)
    {
        // The direction is updated only in states 0 and 2, and an equal height counts as a shrink.
        // Example: from 0, a shrink sets scrollingDown false and the state to 1; any next call
        // gives 2; a growth then gives 3, and the next call wraps 4 to 0. A shrink in state 2, or
        // a growth in state 0, leaves the state unchanged.
        if(height <= previousHeight && view.scrollState != 1 && view.scrollState != 3)
        {
            view.scrollingDown = false;
        } else if(height > previousHeight && view.scrollState != 3 && view.scrollState != 1)
        {
            view.scrollingDown = true;
        }
        if(view.pendingLayout)
        {
            view.pendingLayout = false;
        }
        if(!view.scrollingDown && view.scrollState != 2 && view.scrollState != 3)
        {
            view.scrollState++;
        } else if(view.scrollingDown && view.scrollState != 0 && view.scrollState != 1)
        {
            view.scrollState++;
        }
        if(view.scrollState == 4)
        {
            view.scrollState = 0;
        }
    }

    /**
     * Stores the contact name found for the number in lastResult. Any non-empty result counts as
     * valid. The context must be a BaseECPServiceActivity.
     */
    static boolean checkNumber(MassSmsView view, String number)
    {
        view.lastResult = ((ECPApplication)view.context.getApplicationContext()).dataEngine
                .resolveAccount(view.context, ((BaseECPServiceActivity)view.context).ecpSession.getUser().account, number, "");
        return !view.lastResult.equals("");
    }

    /**
     * Returns false and changes nothing for an empty number. Otherwise a missing name falls back
     * to the number and a missing type to the mobile label. A number already present is added
     * again as a second entry.
     */
    final boolean addInvitee(String name, String phoneNumber, String phoneType)
    {
        boolean flag;
        if(StringUtils.isEmpty(phoneNumber))
            flag = false;
        else
        {
            SessionMessage callrecord = new SessionMessage();
            if(StringUtils.isEmpty(name))
            {
                // The flag is recorded before name is replaced, so it shows whether a name was
                // supplied.
                validityMap.put(phoneNumber, "false");
                name = phoneNumber;
            } else
            {
                validityMap.put(phoneNumber, "true");
            }
            if(StringUtils.isEmpty(phoneType))
            {
                phoneType = ContactNumberType.mobile.getLabel();
            }
            callrecord.subject = phoneNumber.trim();
            callrecord.body = name.trim();
            // Inserting at index 0 in both lists keeps them aligned and puts the newest recipient
            // first, which refreshList then scrolls to.
            phoneNumbers.add(0, phoneNumber);
            callrecord.address = phoneType;
            invitees.add(0, callrecord);
            refreshList();
            adapter.notifyDataSetChanged();
            flag = true;
        }
        return flag;
    }

    static void removeSelected(MassSmsView view)
    {
        // Relies on the lists staying index-aligned; an out-of-range selectedIndex makes
        // ArrayList.remove throw IndexOutOfBoundsException.
        view.phoneNumbers.remove(view.selectedIndex);
        view.invitees.remove(view.selectedIndex);
        view.adapter.notifyDataSetChanged();
        view.refreshCount();
    }

    static boolean isInviteeListEmpty(MassSmsView view)
    {
        return view.invitees.size() == 0;
    }

    final void resetLists()
    {
        // removeAll with the list itself empties it in place and keeps the same list objects,
        // unlike reset, which swaps in new ones.
        phoneNumbers.removeAll(phoneNumbers);
        invitees.removeAll(invitees);
        adapter.notifyDataSetChanged();
        refreshCount();
    }

    static void sendMassSms(MassSmsView view)
    {
        String[] numbers = (String[])view.phoneNumbers.toArray(new String[view.phoneNumbers.size()]);
        String content = view.smsContentEdit.getText().toString();
        String message;
        // The context must be a BaseECPServiceActivity, for its current user and session.
        BaseECPServiceActivity activity = (BaseECPServiceActivity)view.context;
        // The sender tag is the signature if set, else the display name, else the account.
        // Example: content "Hi" with signature "Team" gives "Hi[Team]".
        if(TextUtils.isEmpty(activity.currentUser.signature))
        {
            String displayName = activity.currentUser.displayName;
            String sender = TextUtils.isEmpty(activity.currentUser.displayName) ? activity.currentUser.account : displayName;
            message = new StringBuilder(String.valueOf(content)).append("[").append(sender).append("]").toString();
        } else
        {
            message = new StringBuilder(String.valueOf(content)).append("[").append(activity.currentUser.signature)
                    .append("]").toString();
        }
        // Progress is shown before the send call and stays up until hideProgress clears both the
        // progress view and sendInProgress.
        view.sendInProgress = true;
        view.progressTools.setVisibility(View.VISIBLE);
        activity.ecpSession.sendGroupMessage(numbers, message);
    }

    final void refreshList()
    {
        adapter.notifyDataSetChanged();
        refreshCount();
        // New entries go to index 0, so selecting row 0 shows the latest addition.
        invitedList.setSelection(0);
    }

    public final void refreshCount()
    {
    	TextView view =  ((TextView)findViewById(R.id.total_num_invited_people));
        // The count is formatted into a string resource; INVISIBLE keeps the clear-all button's
        // space in the layout when the list is empty.
        view.setText(context.getResources().getString(R.string.total_num_invited_people, new Object[] {
            String.valueOf(invitees.size())
        }));
        if(invitees.size() == 0)
        {
            clearAllButton.setVisibility(View.INVISIBLE);
        } else
        {
            clearAllButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean validate(String name, String phoneNumber, String phoneType, String extra)
    {
        // Adds only while isConnected reports room. Example: with 199 entries a call adds the
        // 200th, and the next call shows the limit toast and returns false.
        boolean result = false;
        if(isConnected())
            result = addInvitee(name, phoneNumber, phoneType);
        return result;
    }

    @Override
    public final void submit(String name, String phoneNumber, 
    		String phoneType, String extra)
    {
        // Applies the same name and type defaults as addInvitee, then removes the first row whose
        // name, number and type all match. phoneNumbers loses the first equal string. If nothing
        // matches, only the adapter is notified.
        if(!StringUtils.isEmpty(phoneNumber))
        {
            if(StringUtils.isEmpty(name))
            {
                name = phoneNumber;
            }
            if(StringUtils.isEmpty(phoneType))
            {
                phoneType = ContactNumberType.mobile.getLabel();
            }
            for(int i = 0; i < invitees.size(); i++)
            {
                SessionMessage callrecord = (SessionMessage)invitees.get(i);
                if(name.equals(callrecord.body) && phoneNumber.equals(callrecord.subject) && phoneType.equals(callrecord.address))
                {
                    invitees.remove(i);
                    phoneNumbers.remove(callrecord.subject);
                    refreshCount();
                    break;
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean isConnected()
    {
        boolean result = false;
        // Sizes 0 to 199 pass.
        if (invitees.size() < 200)
        {
            result = true;
        } else
        {
            if (limitToast == null)
            {
                limitToast = Toast.makeText(context, context.getResources().getString(R.string.alert_text_prople_smslimited), Toast.LENGTH_SHORT);
            }
            limitToast.show();
        }
        return result;
    }

    @Override
    public final void refresh()
    {
        resetLists();
    }

    @Override
    public final boolean isLoggedIn()
    {
        return hasInvitees;
    }

    public final void setInviteText()
    {
        // inviteTextSet is later passed to SelecteActivity.setOperation when the selector opens.
        inviteTextSet = true;
        // The text is filled from the session user's nickname and account.
        smsContentEdit.setText(context.getResources().getString(R.string.text_hope_invite_you, new Object[] {
            ((BaseECPServiceActivity)context).ecpSession.getUser().nickname, ((BaseECPServiceActivity)context).ecpSession.getUser().account
        }));
    }

    public final boolean getSendEnabled()
    {
        return sendEnabled;
    }

    public final void reset()
    {
        // Replaces the lists and the validity map with new objects rather than clearing them;
        // selectedIndex and sendInProgress are left as they are.
        invitees = new ArrayList();
        phoneNumbers = new ArrayList();
        validityMap = new HashMap();
        refreshCount();
        smsContentEdit.setText("");
        if(adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }


    /** Fills a new mass SMS: one recipient (the number, shown by its name) and the text. */
    public final void fillMessage(String number, String name, String text, String phoneType)
    {
        // The text is set even when the number is empty and nothing was added, because the add
        // result is not used.
        addInvitee(name, number, phoneType);
        smsContentEdit.setText(text);
    }

    public final void hideProgress()
    {
        progressTools.setVisibility(View.INVISIBLE);
        sendInProgress = false;
    }

    public final boolean isSendInProgress()
    {
        return sendInProgress;
    }

	@Override
	public void onClick(View v) {
        switch(v.getId())
        {
        case R.id.add_mass_sms_people:
        	// Records whether invitees existed at the moment the selector opened. isLoggedIn
        	// reports this value.
        	if (invitees.isEmpty() == true)
        	{
        		hasInvitees = false;
        	} else
        	{
        		hasInvitees = true;
        	}
            Intent intent = new Intent();
            intent.setClass(context, SelecteActivity.class);
            // Before the selector activity starts, this view is registered with it as the
            // callback, together with inviteTextSet.
            SelecteActivity.setOperation(this, inviteTextSet);
            context.startActivity(intent);
        }
	}
    
    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Only records the heights and posts layoutRunnable to the handler, so that work runs
		// after this layout callback returns.
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
        oldHeight = oldh;
        handler.post(layoutRunnable);
	}
    
    
    /**
     * Field initializers run before the constructor body, so this is already set when the first
     * size change posts it.
     */
    private Runnable layoutRunnable = new MassSmsRefreshTask(this);


}
