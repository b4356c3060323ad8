/*
 * Shows a list of permission rows, pairing a fixed list of 36 labels with LoginState.memberList by
 * position. bindView inflates the list layout once, appends the labels to permissionNames and
 * attaches a PermissionAdapter, which reads permissionNames for titles and the member list for
 * subtitles. A single shared instance is kept until refreshContent clears it.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

public final class PermissionPanel extends BasePage {

    private static PermissionPanel instance;
    /**
     * Row titles by position, so their order must match memberList; entries are only ever
     * appended.
     */
    ArrayList<String> permissionNames = new ArrayList<String>();

    private PermissionPanel(MainFrontActivity activity) {
        super(activity);
    }

    /**
     * Creates the shared panel on the first call; the activity passed on any later call is
     * ignored.
     */
    static PermissionPanel getInstance(MainFrontActivity activity) {
        if (instance == null) {
            instance = new PermissionPanel(activity);
        }
        return instance;
    }

    /**
     * Repeats bindView's steps and shares its rootView guard, so only the first of the two to run
     * fills permissionNames; the version argument is not read.
     */
    private View buildView(Activity activity, int version) {
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = LayoutInflater.from(this.context).inflate(com.kit.R.layout.view_permissionlist, null);
        ListView contentListView = (ListView) this.rootView.findViewById(com.kit.R.id.lv_permission_list);
        // Thirty-six labels in a fixed order; the row at position i gets label i as its title.
        permissionNames.add("普通拨号权限");
        permissionNames.add("虚拟网拨号权限");
        permissionNames.add("绑定工作号码权限");
        permissionNames.add("绑定默认工作手机权限");
        permissionNames.add("绑定常用手机和备用手机权限");
        permissionNames.add("绑定电脑接听权限");
        permissionNames.add("绑定其他号码权限");
        permissionNames.add("普通短信权限");
        permissionNames.add("转发短信权限");
        permissionNames.add("语音短信权限");
        permissionNames.add("群发短信权限");
        permissionNames.add("IM权限");
        permissionNames.add("群聊权限");
        permissionNames.add("文件传输权限");
        permissionNames.add("个人通讯录权限");
        permissionNames.add("召开电话会议权限");
        permissionNames.add("转让主持人权限");
        permissionNames.add("V2多媒体会议权限");
        permissionNames.add("WEBEX多媒体会议权限");
        permissionNames.add("召开多媒体会议权限");
        permissionNames.add("转让主持人");
        permissionNames.add("参加多媒体会议权限");
        permissionNames.add("发送传真权限");
        permissionNames.add("接收传真权限");
        permissionNames.add("实名制权限");
        permissionNames.add("禁止隐身权限");
        permissionNames.add("全球眼权限");
        permissionNames.add("话务台权限");
        permissionNames.add("话务台（非录音）权限");
        permissionNames.add("网络硬盘权限");
        permissionNames.add("群发短信平台");
        permissionNames.add("单位通讯录");
        permissionNames.add("客户通讯录");
        permissionNames.add("便民通讯录");
        permissionNames.add("手机通讯录 ");
        permissionNames.add("共享通讯录 ");
        // memberList may hold at most 36 entries, since getView looks up a title at each row's
        // position; a null list gives zero rows.
        contentListView.setAdapter(new PermissionAdapter(this, LoginState.memberList));
        return this.rootView;
    }


    /**
     * Returns the panel's live list, so callers see and change its titles directly.
     */
    private static ArrayList getPermissionNames(PermissionPanel panel) {
        return panel.permissionNames;
    }


    /**
     * Appends the same 36 labels again; after bindView has filled the list, one call leaves 72
     * entries, with the titles repeating from position 36.
     */
    private void loadPermissionNames() {
        permissionNames.add("普通拨号权限");
        permissionNames.add("虚拟网拨号权限");
        permissionNames.add("绑定工作号码权限");
        permissionNames.add("绑定默认工作手机权限");
        permissionNames.add("绑定常用手机和备用手机权限");
        permissionNames.add("绑定电脑接听权限");
        permissionNames.add("绑定其他号码权限");
        permissionNames.add("普通短信权限");
        permissionNames.add("转发短信权限");
        permissionNames.add("语音短信权限");
        permissionNames.add("群发短信权限");
        permissionNames.add("IM权限");
        permissionNames.add("群聊权限");
        permissionNames.add("文件传输权限");
        permissionNames.add("个人通讯录权限");
        permissionNames.add("召开电话会议权限");
        permissionNames.add("转让主持人权限");
        permissionNames.add("V2多媒体会议权限");
        permissionNames.add("WEBEX多媒体会议权限");
        permissionNames.add("召开多媒体会议权限");
        permissionNames.add("转让主持人");
        permissionNames.add("参加多媒体会议权限");
        permissionNames.add("发送传真权限");
        permissionNames.add("接收传真权限");
        permissionNames.add("实名制权限");
        permissionNames.add("禁止隐身权限");
        permissionNames.add("全球眼权限");
        permissionNames.add("话务台权限");
        permissionNames.add("话务台（非录音）权限");
        permissionNames.add("网络硬盘权限");
        permissionNames.add("群发短信平台");
        permissionNames.add("单位通讯录");
        permissionNames.add("客户通讯录");
        permissionNames.add("便民通讯录");
        permissionNames.add("手机通讯录 ");
        permissionNames.add("共享通讯录 ");
    }


    @Override
    public int indexOf(ViewRow row) {
        return 0;
    }


    @Override
    public int compare(ViewRow row) {
        return 0;
    }


    @Override
    public View createView(int position, AsyncTaskState state) {
        return null;
    }


    @Override
    public View bindView(Object data, int template) {
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = LayoutInflater.from(this.context).inflate(com.kit.R.layout.view_permissionlist, null);
        ListView contentListView = (ListView) this.rootView.findViewById(com.kit.R.id.lv_permission_list);
        permissionNames.add("普通拨号权限");
        permissionNames.add("虚拟网拨号权限");
        permissionNames.add("绑定工作号码权限");
        permissionNames.add("绑定默认工作手机权限");
        permissionNames.add("绑定常用手机和备用手机权限");
        permissionNames.add("绑定电脑接听权限");
        permissionNames.add("绑定其他号码权限");
        permissionNames.add("普通短信权限");
        permissionNames.add("转发短信权限");
        permissionNames.add("语音短信权限");
        permissionNames.add("群发短信权限");
        permissionNames.add("IM权限");
        permissionNames.add("群聊权限");
        permissionNames.add("文件传输权限");
        permissionNames.add("个人通讯录权限");
        permissionNames.add("召开电话会议权限");
        permissionNames.add("转让主持人权限");
        permissionNames.add("V2多媒体会议权限");
        permissionNames.add("WEBEX多媒体会议权限");
        permissionNames.add("召开多媒体会议权限");
        permissionNames.add("转让主持人");
        permissionNames.add("参加多媒体会议权限");
        permissionNames.add("发送传真权限");
        permissionNames.add("接收传真权限");
        permissionNames.add("实名制权限");
        permissionNames.add("禁止隐身权限");
        permissionNames.add("全球眼权限");
        permissionNames.add("话务台权限");
        permissionNames.add("话务台（非录音）权限");
        permissionNames.add("网络硬盘权限");
        permissionNames.add("群发短信平台");
        permissionNames.add("单位通讯录");
        permissionNames.add("客户通讯录");
        permissionNames.add("便民通讯录");
        permissionNames.add("手机通讯录 ");
        permissionNames.add("共享通讯录 ");
        // The adapter keeps the list object held by memberList at this moment; assigning a new
        // list to that field later does not reach it.
        contentListView.setAdapter(new PermissionAdapter(this, LoginState.memberList));
        return this.rootView;
    }


    @Override
    public void setType(int type) {
    }


    @Override
    public void restoreState(int operation, Bundle data) {
    }


    @Override
    public void refreshContent() {
        super.refreshContent();
        // Clearing the shared instance after the base refresh makes the next getInstance create a
        // panel with no cached view and an empty title list.
        instance = null;
    }
}
