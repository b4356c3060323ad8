package com.quavivex.android.ecp;

import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityContext;
import unnamed.BasePage;

public abstract class BaseBusinessActivity extends ActivityContext {
	public ClipboardManager clipboardManager; //复制粘贴的
	protected List activities=null;
	/** The page on screen. */
	public BasePage activePage;
	/** Pages shown before activePage, the last one on top; back returns to it. */
	protected final ArrayList pageStack = new ArrayList();
	@Override
    protected void onStart() {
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

	/**
	 * Puts page on screen. With mode 0 the page shown until now is kept to come back to (unless
	 * its isSelected is false); with -1 (a tab switch) the kept pages are dropped. The old page
	 * hears compare(new page), the new one builds its view in bindView and hears indexOf(old page).
	 */
	public void showPage(BasePage page, int mode) {
		if (page == null) {
			return;
		}
		BasePage previous = activePage;
		if (previous != null && previous != page) {
			previous.compare(page);
			if (mode == -1) {
				pageStack.clear();
			} else if (previous.isSelected()) {
				pageStack.remove(previous);
				pageStack.add(previous);
			}
		}
		pageStack.remove(page);
		display(page, previous);
	}

	/**
	 * Back: the page kept last comes back; with none kept the activity finishes.
	 */
	public void finishToRoot() {
		if (pageStack.isEmpty()) {
			if (!isFinishing()) {
				finish();
			}
			return;
		}
		BasePage previous = activePage;
		BasePage back = (BasePage) pageStack.remove(pageStack.size() - 1);
		if (previous != null) {
			previous.compare(back);
		}
		display(back, previous);
	}

	private void display(BasePage page, BasePage previous) {
		page.setActivity(this);
		page.bindView(this, 0);
		activePage = page;
		View root = page.getRootView();
		if (root != null) {
			if (root.getParent() != null) {
				((ViewGroup) root.getParent()).removeView(root);
			}
			setContentView(root);
		}
		page.indexOf(previous);
	}
}
