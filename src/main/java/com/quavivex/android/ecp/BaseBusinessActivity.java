package com.quavivex.android.ecp;

import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityContext;

public abstract class BaseBusinessActivity extends ActivityContext {
	public ClipboardManager clipboardManager; //复制粘贴的
	protected List activities=null;
	@Override
    public void onStart() {
    	super.onStart();
    	if(activities==null){
    		activities=new ArrayList();
    	}
    	// onStart runs on every return to the foreground, so a qualifying activity is added again
    	// each time; the list belongs to this instance only.
    	if(this instanceof EnterActivity || this instanceof LoginManualActivity || this instanceof PassErrorActivity || this instanceof VerifyCodeActivity){
    		activities.add(this);
    	}
	}
	
	/**
	 * Subclasses hand msgId and bundle to their own channel.
	 */
	public abstract void dispatchMessage(int msgId, Bundle bundle);
	
	public abstract Handler getHandler();
}
