/*
 * Lets the logged-in user choose which tabs appear in a bottom bar and saves that choice per
 * account. getInstance loads every available tab into tabs for the grid. indexOf, run when the
 * page shows, loads the saved selection, rebuilds the preview bar and marks the matching grid
 * items. Grid clicks toggle an item, its view in the bar and its entry in selectedTabs, and the
 * save button writes that list back to the account's TabStore. Two other buttons send a share
 * message and copy a database file to external app storage.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obdenix.android.framework.page.digital.DigitalTabPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.customview.DynamicTab;
import com.quavivex.android.ecp.customview.DynamicTabView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public final class TabSelectPage extends BaseTitlePage implements
		AdapterView.OnItemClickListener {

	/** 单例 */
	private static TabSelectPage instance;
	private static final int ID_SAVE = R.id.personal_set_sure;
	private static final int ID_SHARE = R.id.personal_get_eba;
	private static final int ID_EXPORT_DB = R.id.personal_copy_db;

	private LinearLayout tabContainer;
	private GridView tabGrid;

	private TabGridAdapter adapter;

	/**
	 * The tabs chosen for the bar, in the order they were added. indexOf creates this list, so
	 * save needs the page to have been shown first.
	 */
	private ArrayList selectedTabs;

	private Button saveButton;
	private Button shareButton;
	private Button exportButton;
	/**
	 * Every available tab, read from TabStore by getInstance or reloadTabs; TabGridAdapter reads
	 * this array directly.
	 */
	TagItem[] tabs;

	/**
	 * Inflates once and caches rootView; later calls ignore the activity and return the cached
	 * view.
	 */
	private View inflateView(Activity activity, int flags) {
		if ( rootView != null )
		    return rootView ;

		rootView = LayoutInflater.from( activity ).inflate(
		        R.layout.personal_set , null );
		initViews( R.string.personal_tab_set, -1, -1, false );

		setListeners();

		return rootView;
	}

	/**
	 * 取得对象实例、单例
	 */
	public static TabSelectPage getInstance(BaseBusinessActivity ctx) {
		// Makes a new instance when none exists or the activity differs, so views are never shared
		// across activities. Tabs are reloaded for the current account on every call, which
		// requires a login bundle.
		if (instance == null || instance.context != ctx)
			instance = new TabSelectPage(ctx);
		TabStore
				.open(instance.context, LoginState.getLoginBundle().getString("account"));
		instance.tabs = TabStore.loadAll(instance.context);
		return instance;
	}
	
	/**
	 * Repeats the reload done in getInstance, against the current context.
	 */
	private void reloadTabs(){
        TabStore
                .open(context, LoginState.getLoginBundle().getString("account"));
        tabs = TabStore.loadAll(context);
	}

	/**
	 * Builds the same message as the share button: the account, a one-element list of contact IDs
	 * and orgID "0", sent as message 104.
	 */
	private void addMemberToContact() {
		Bundle sData = new Bundle();
		sData.putString("account", LoginState.getLoginBundle().getString("account"));
		ArrayList<String> sContactIDs = new ArrayList<String>();
		sContactIDs.add("9d0ccef7-1ba7-4479-8298-3d1a2c7efeb4");
		sData.putStringArrayList("contactIDs", sContactIDs);
		sData.putString("orgID", "0");
		( (BaseBusinessActivity)context ).dispatchMessage(104, sData);
	}

	/**
	 * Copies a database file from the app's databases directory to the app's external files
	 * directory in 1024-byte chunks. Any earlier copy is deleted first, and nothing is written if
	 * the source is missing.
	 */
	private void exportDatabase() {
		String fileDBPath = "/data/data/" + ((BaseBusinessActivity)context).getPackageName() + "/databases/" + "yourDbName.db";
		AppLog.logError( "fileDBPath=" + fileDBPath );
		File fileDirOutputCache = new File( context.getExternalFilesDir(null), "yiliao.db");
		if (fileDirOutputCache.exists()) {
			fileDirOutputCache.delete();
		}
		try {
			File fileDB;
			fileDB = new File(fileDBPath);
			if (fileDB.exists()) {
				InputStream localInputStream = new FileInputStream(fileDB);
				FileOutputStream outputStream = new FileOutputStream(fileDirOutputCache);
				byte[] arrayOfByte = new byte[1024];
				int length;
				while ((length = localInputStream.read(arrayOfByte)) != -1) {
					outputStream.write(arrayOfByte, 0, length);
				}
				outputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears and commits the store before saving, so tabs deselected since the last save are not
	 * kept. It then calls performClick(false) on the tab view registered under DigitalTabPage's
	 * class name.
	 */
	private void saveSelectedTabs() {
		if( LoginState.getLoginBundle() != null ) {
			TabStore store = TabStore.open(context, LoginState.getLoginBundle().getString("account"));
			store.editor.clear();
			store.editor.commit();
			final int count = selectedTabs.size() ;
			TagItem[] saveTabs = new TagItem[count];
			for(int i = 0; i < count; i++){
				saveTabs[i] = (TagItem) selectedTabs.get(i);
			}
			store.save(saveTabs, context, -1 );
		}
		DynamicTab.getTabView(DigitalTabPage.class.getName()).performClick(false);
	}

	private TabSelectPage(BaseBusinessActivity ctx) {
		super(ctx);
	}

	@Override
	protected void initViews(int resourcesId, int no, int no2, boolean no3) {
		super.initViews(resourcesId, no, no2, no3);
		saveButton = (Button) rootView.findViewById(ID_SAVE);
		exportButton = (Button) rootView.findViewById(ID_EXPORT_DB);
		shareButton = (Button) rootView.findViewById(ID_SHARE);

		tabContainer = (LinearLayout) rootView
				.findViewById(R.id.personal_set_tab_buttom);
		tabGrid = (GridView) rootView.findViewById(R.id.personal_set_gv);

		// The adapter holds this page and reads tabs on demand, so a later reload shows up after
		// notifyDataSetChanged.
		adapter = new TabGridAdapter(this);

		tabGrid.setAdapter(adapter);
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		saveButton.setOnClickListener(this);
		exportButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		tabGrid.setOnItemClickListener(this);

	}

	@Override
	public View createView(int flag, AsyncTaskState e) {
		return null;
	}

	@Override
	protected void onPrimaryAction() {

	}

	@Override
	public void setType(int newState) {
	}

	@Override
	public void restoreState(int messageCode, Bundle b) {
	}

	@Override
	public void onActivityAttached(BaseBusinessActivity ctx) {
	}

	@Override
	public View bindView(Object o, int flags) {
		// Expects the bound object to be an Activity, since it is cast before inflation.
		return inflateView((Activity) o, flags);
	}

	@Override
	public int compare(ViewRow data) {
		return 0;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case ID_SAVE:
		    if( LoginState.getLoginBundle() != null ) {
		        // Clearing and committing first leaves only the current selection in the store.
		        // For example, after deselecting one of four saved tabs, only three are written
		        // back.
		        TabStore store = TabStore.open(context, LoginState.getLoginBundle().getString("account"));
	            store.editor.clear(); 
	        
	            store.editor.commit();
	            final int count = selectedTabs.size() ;
		        TagItem[] saveTabs = new TagItem[count];
		        for(int i = 0; i < count; i++){
		            saveTabs[i] = (TagItem) selectedTabs.get(i);
		        }
		    
		        store.save(saveTabs, context, -1 );
		    }
		    // Runs after the save, and also when there is no login bundle.
		    DynamicTab.getTabView(DigitalTabPage.class.getName()).performClick(false);
			break;
		case ID_SHARE:
			// Reads the account from the login bundle, which must exist at this point.
			Bundle sData = new Bundle();
			sData.putString("account", LoginState.getLoginBundle().getString("account"));
			ArrayList<String> sContactIDs = new ArrayList<String>();
			sContactIDs.add("9d0ccef7-1ba7-4479-8298-3d1a2c7efeb4");
			sData.putStringArrayList("contactIDs", sContactIDs);
			sData.putString("orgID", "0");
			( (BaseBusinessActivity)context ).dispatchMessage(104, sData);
			break ;
			
		case ID_EXPORT_DB:
		    // The source is a fixed file name under /data/data/<package>/databases. The copy goes
		    // to yiliao.db in the external files directory, and any old copy there is deleted
		    // first.
		    String fileDBPath = "/data/data/" + ((BaseBusinessActivity)context).getPackageName() + "/databases/" + "yourDbName.db";
	        AppLog.logError( "fileDBPath=" + fileDBPath );
	        File fileDirOutputCache = new File( context.getExternalFilesDir(null), "yiliao.db");
	        if (fileDirOutputCache.exists()) {
	            fileDirOutputCache.delete();
	        }
	        try {
	            File fileDB;
	            fileDB = new File(fileDBPath);
	            if (fileDB.exists()) {
	                InputStream localInputStream = new FileInputStream(fileDB);
	                // The nested finally blocks close the output and then the input stream, even
	                // when a read or write fails.
	                try {
	                    FileOutputStream outputStream = new FileOutputStream(fileDirOutputCache);
	                    try {
	                        byte[] arrayOfByte = new byte[1024];
	                        int length;
	                        while ((length = localInputStream.read(arrayOfByte)) != -1) {
	                            outputStream.write(arrayOfByte, 0, length);
	                        }
	                    } finally {
	                        outputStream.close();
	                    }
	                } finally {
	                    localInputStream.close();
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            // On failure the partial copy is removed and the exception text is shown in a
	            // short toast.
	            fileDirOutputCache.delete();
	            Toast.makeText((BaseBusinessActivity)context, e.toString(), Toast.LENGTH_SHORT).show();
	        }
		    break ;
		default:
			break;
		}// end switch case

	}

	@Override
	public int indexOf(ViewRow data) {
	    // Without a login bundle the bar and the selection stay as they were.
	    if(LoginState.getLoginBundle() == null){
	        return 0 ;
	    }
	    TabStore store = TabStore.open(context, LoginState.getLoginBundle().getString("account"));
        TagItem[] todayTab = store.load(context);
	    // A fresh list on each show, so the selection always starts from what the store holds.
	    selectedTabs = new ArrayList();
		tabContainer.removeAllViews();
		for (TagItem t : todayTab) {
			DynamicTabView todayView = DynamicTab.getTabView(t.name);
			// A view can have only one parent, so any current parent is emptied before the tab
			// view is added here.
			ViewGroup container = (ViewGroup) todayView.getRootView()
					.getParent();
			if (container != null)
				container.removeAllViews();
			AppLog.logError("mView.getHeight()=-1");
			// Width 0 with weight 1 splits the bar evenly; for example, four saved tabs each get a
			// quarter of it.
			LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
					0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			rp.width = 0;
			rp.weight = 1f;
			todayView.getRootView().setLayoutParams(rp);
			tabContainer.addView(todayView.getRootView());
			selectedTabs.add(t);
		}// end foreach
		// Marks a grid item enabled when selectedTabs contains it, as judged by TagItem.equals,
		// then redraws the grid.
		for(TagItem t : tabs){
		    t.enabled = selectedTabs.contains(t);
		}
		adapter.notifyDataSetChanged();
		return 0;
	}

	@Override
	public void onItemClick(AdapterView adptr, View v, int pos, long id) {
		// pos indexes tabs directly, matching the adapter's getItemId.
		TagItem t = tabs[pos];
		t.enabled = !t.enabled;
		adapter.notifyDataSetChanged();
		DynamicTabView todayView = DynamicTab.getTabView(t.name);
		if( t.enabled ){
		    // If the tab is already in the bar, the click has still flipped enabled and redrawn
		    // the grid, but the bar and the list are left alone.
		    if (tabContainer.indexOfChild(todayView.getRootView()) != -1)
	            return;
		    ViewGroup container = (ViewGroup) todayView.getRootView()
                    .getParent();
		    if (container != null)
	            container.removeAllViews();
		    AppLog.logError("mView.getHeight()=-1");
	        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
	                0,
	                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
	        rp.width = 0;
	        rp.weight = 1f;
	        todayView.getRootView().setLayoutParams(rp);
	        tabContainer.addView(todayView.getRootView());
	        // The contains check keeps selectedTabs free of duplicates.
	        if(!selectedTabs.contains(t))
	            selectedTabs.add(t);
		    
		}else{
		    // If the tab is not in the bar, there is nothing to remove.
		    if (tabContainer.indexOfChild(todayView.getRootView()) == -1)
                return ;
		    
		    tabContainer.removeView(todayView.getRootView());
		    if(selectedTabs.contains(t))
                selectedTabs.remove(t);
		}
	}

}
