/*
 * Shows app records from DigitalTabPage.appList in a grid and keeps that grid in step with
 * app-info, icon and download-progress messages. bindView inflates the layout, wires the listeners
 * made in the constructor, fills the lists through refreshLists and sets up an adapter in mode 1
 * over installedApps. restoreState then handles each message code against those same views and
 * lists, so it relies on bindView having run first. The title text tells which list is on screen:
 * app_center_title for installed apps, uninstall_apps for the updatable list shown with adapter
 * mode 2.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.android.framework.page.digital.DigitalTabPage;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.customview.CustomerGridView;

import java.util.ArrayList;
import java.util.List;

public final class AppManagerPage extends BasePage
{
    AppListAdapter adapter;
    Button manageButton;
    /**
     * Holds records with status 1 or remark equal to the installed state. refreshLists clears this
     * same object rather than replacing it, so an adapter built over it still holds the current
     * list.
     */
    List installedApps;
    ImageButton backButton;
    CustomerGridView gridView;
    TextView titleView;
    MainFrontActivity activity;

    public AppManagerPage(MainFrontActivity activity)
    {
        super(activity);
        // Left null here; refreshLists creates it on its first run.
        updatableApps = null;
        backClickListener = new BackPressListener(this);
        manageClickListener = new FilterToggleListener(this);
        itemClickListener = new ItemClickListener4(this);
        this.activity = activity;
    }

    /**
     * Holds records whose remark is the installed or have_update state. A record can also be in
     * installedApps.
     */
    ArrayList updatableApps;
    private View.OnClickListener backClickListener;
    
    private View.OnClickListener manageClickListener;
    
    private final AdapterView.OnItemClickListener itemClickListener;
    public static AppManagerPage instance;
    /**
     * Creates the page on the first call only; later calls return that page and ignore the
     * activity passed in.
     */
    private static AppManagerPage getInstance(MainFrontActivity activity)
    {
        if(instance == null)
            instance = new AppManagerPage(activity);
        return instance;
    }

    private View createView(Activity activity, int pageidx)
    {
        rootView = LayoutInflater.from(context).inflate(R.layout.app_center_page, null);
        backButton = (ImageButton)rootView.findViewById(R.id.app_center_back);
        manageButton = (Button)rootView.findViewById(R.id.uninstall_button);
        gridView = (CustomerGridView)rootView.findViewById(R.id.app_gridview);
        titleView = (TextView)rootView.findViewById(R.id.app_center_title);
        titleView.setText(R.string.app_center_title);
        backButton.setOnClickListener(backClickListener);
        manageButton.setOnClickListener(manageClickListener);
        if(DigitalTabPage.helper != null)
            DigitalTabPage.helper = new AppInfoAction(this.activity);
        refreshLists();
        adapter = new AppListAdapter(this.activity, installedApps, 1);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        if(!NetworkUtil.isNetworkAvailable(context))
            CommonUtils.showAlertDialog(context.getString(R.string.net_is_error, new Object[] {
                context.getResources().getString(R.string.modify_email)
            }), context, false);
        return null;
    }

    private static ArrayList setUpdatableApps(AppManagerPage page, ArrayList list)
    {
        page.updatableApps = list;
        return list;
    }

    private static AppListAdapter setAppAdapter(AppManagerPage page, AppListAdapter newAdapter)
    {
        page.adapter = newAdapter;
        return newAdapter;
    }

    /**
     * Rebuilds both lists from DigitalTabPage.appList, which must be non-null, or the for loop
     * throws NullPointerException. Example: status 0 with remark have_update goes only to
     * updatableApps; status 1 with remark installed goes to both lists.
     */
    final void refreshLists()
    {
        if(installedApps == null)
            installedApps = new ArrayList();
        else
            installedApps.clear();
        for(MessageRecord record : (List<MessageRecord>)DigitalTabPage.appList)
        {
            if(record.status == 1)
                installedApps.add(record);
            else
            if(DownloadState.installed.getValue().equals(record.remark))
                installedApps.add(record);
        }

        if(updatableApps == null)
            updatableApps = new ArrayList();
        else
            updatableApps.clear();
        for(MessageRecord record : (List<MessageRecord>)DigitalTabPage.appList)
        {
            if(DownloadState.installed.getValue().equals(record.remark) || DownloadState.have_update.getValue().equals(record.remark))
                updatableApps.add(record);
        }

        // manageButton must already be assigned, because refreshLists is called only after the
        // views are looked up.
        if(updatableApps.size() > 0)
            manageButton.setVisibility(View.VISIBLE);
        else
            manageButton.setVisibility(View.GONE);
    }

    private static Button getManageButton(AppManagerPage page)
    {
        return page.manageButton;
    }

    private static TextView getTitleView(AppManagerPage page)
    {
        return page.titleView;
    }

    private static ImageButton getBackButton(AppManagerPage page)
    {
        return page.backButton;
    }

    private static ArrayList getUpdatableApps(AppManagerPage page)
    {
        return page.updatableApps;
    }

    private static MainFrontActivity getActivity(AppManagerPage page)
    {
        return page.activity;
    }

    private static AppListAdapter getAppAdapter(AppManagerPage page)
    {
        return page.adapter;
    }

    private static CustomerGridView getGridView(AppManagerPage page)
    {
        return page.gridView;
    }

    private static List getInstalledApps(AppManagerPage page)
    {
        return page.installedApps;
    }

    @Override
    public final int compare(ViewRow row)
    {
        return 0;
    }

    @Override
    public final View createView(int pageidx, AsyncTaskState context)
    {
        return null;
    }

    @Override
    public final View bindView(Object i,  int idx)
    {
        // Takes no input from its arguments. It rebuilds rootView from the layout on each call and
        // returns null, so callers reach the view through rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.app_center_page, null);
        backButton = (ImageButton)rootView.findViewById(R.id.app_center_back);
        manageButton = (Button)rootView.findViewById(R.id.uninstall_button);
        gridView = (CustomerGridView)rootView.findViewById(R.id.app_gridview);
        titleView = (TextView)rootView.findViewById(R.id.app_center_title);
        titleView.setText(R.string.app_center_title);
        backButton.setOnClickListener(backClickListener);
        manageButton.setOnClickListener(manageClickListener);
        // The helper is a static field shared through DigitalTabPage and is created only when none
        // exists yet.
        if(DigitalTabPage.helper == null)
            DigitalTabPage.helper = new AppInfoAction(activity);
        // Must run after manageButton is found, because refreshLists sets its visibility, and
        // before the adapter is built, so the adapter starts with a filled list.
        refreshLists();
        adapter = new AppListAdapter(activity, installedApps, 1);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        if(!NetworkUtil.isNetworkAvailable(context))
            CommonUtils.showAlertDialog(context.getString(R.string.net_is_error, new Object[] {
                context.getResources().getString(R.string.modify_email)
            }), context, false);
        return null;
    }

    @Override
    public final void setType(int i)
    {
    }

    @Override
    public final void restoreState(int i, Bundle bundle)
    {
        // 269 refreshes app info, 270 delivers an icon, 311 reports download progress and 312
        // forwards to the activity's tab presenter; other codes are ignored.
        switch(i)
        {
        case 269:
        {
            Log.d("TAG", "notifyView UPDATE_GET_APPINFO\t-\t-\t-");
            if(DigitalTabPage.appList != null)
            {
                refreshLists();
                // the page currently shows the updatable list
                if(context.getString(R.string.uninstall_apps).equals(titleView.getText().toString()))
                {
                    // If updatable apps remain, a new mode 2 adapter shows them. If the list
                    // became empty, the page switches back to the installed view with its title,
                    // back button and a mode 1 adapter.
                    if(updatableApps.size() > 0)
                    {
                        adapter = new AppListAdapter(context, updatableApps, 2);
                        gridView.setAdapter(adapter);
                        break;
                    }
                    titleView.setText(R.string.app_center_title);
                    backButton.setVisibility(View.VISIBLE);
                    adapter = new AppListAdapter(context, installedApps, 1);
                    gridView.setAdapter(adapter);
                    break;
                }
                // In the installed view the existing adapter is kept and only its items are set
                // again.
                adapter.setItems(installedApps);
            }
            break;
        }

        case 270:
        {
            Log.d("TAG", "notifyView UPDATE_GET_APPICON\t-\t-\t-\t");
            // Only an http_status of 5 in the bundle is acted on; any other status leaves the grid
            // as it is.
            if(5 == bundle.getInt("http_status"))
            {
                Bitmap bitmap = StringUtils.decodeBitmap(bundle.getByteArray("photoByte"));
                int appId = bundle.getInt("app_id");
                int childCount = gridView.getChildCount();
                // getChildCount covers only the child views currently attached to the grid, so
                // only visible cells get the bitmap directly.
                for(int j = 0; j < childCount; j++)
                {
                    ImageView imageview = (ImageView)gridView.getChildAt(j).findViewById(R.id.digital_item_img);
                    // Both sides are compared as strings, so a tag stored either as a number or as
                    // text matches the app_id.
                    if(String.valueOf(imageview.getTag()).equals(String.valueOf(appId)))
                        imageview.setImageBitmap(bitmap);
                }
                // Updates the full item list so rows drawn later reflect the refreshed records
                // too.
                refreshLists();
                adapter.setItems(installedApps);
            }
            break;
        }

        case 311:
        {
            String s = bundle.getString("download_percent");
            // Progress is applied only while the installed view is showing; in the other view only
            // the failure toast below can appear.
            if(context.getString(R.string.app_center_title).equals(titleView.getText().toString()))
            {
                // The length check leaves at least one character after the last one is cut.
                // Example: "45%" gives "45", which parses to 45.
                if(!"\u4E0B\u8F7D\u5931\u8D25".equals(s) && s.length() > 1)
                {
                    try
                    {
                        // the value ends with a percent sign
                        int percent = Integer.parseInt(s.substring(0, s.length() - 1));
                        if(bundle.getString("packname") != null && installedApps != null && installedApps.size() > 0)
                        {
                            for(int j = 0; j < installedApps.size(); j++)
                            {
                                MessageRecord record = (MessageRecord)installedApps.get(j);
                                // A record is matched when its title equals the packname value in
                                // the bundle.
                                if(!StringUtils.isEmpty(record.title) && record.title.equals(bundle.getString("packname")))
                                {
                                    // 100 marks the record as have_update; any other value marks
                                    // it as downloading, with the percent stored in retryCount.
                                    if(percent == 100)
                                    {
                                        record.remark = DownloadState.have_update.getValue();
                                    } else
                                    {
                                        record.remark = DownloadState.downloading.getValue();
                                        record.retryCount = percent;
                                    }
                                    // Runs once for each matching record, so every match updates
                                    // the adapter.
                                    adapter.setItems(installedApps);
                                }
                            }
                        }
                    }
                    catch(NumberFormatException numberformatexception)
                    {
                        numberformatexception.printStackTrace();
                    }
                } else
                if("\u4E0B\u8F7D\u5931\u8D25".equals(s))
                {
                    CommonUtils.showToast(context, R.string.load_roster_group_item_fail);
                }
            } else
            if("\u4E0B\u8F7D\u5931\u8D25".equals(s))
                CommonUtils.showToast(context, R.string.load_roster_group_item_fail);
            break;
        }

        case 312:
            // Passes null to the activity's tab presenter; this page sends nothing else with it.
            activity.tabPresenter.onData(null);
            break;

        default:
            break;
        }
    }

    @Override
    public final int indexOf(ViewRow row)
    {
        return 0;
    }
}
