package unnamed;

import logic.extenal.android.bean.RosterContactInfo;
import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.User;

public final class UpdateUserTask extends Task
{
    final KernelService service;
    private VCardXmlHandler session;
    private Bundle bundle;
    private UserDao userDao;
    /**
     * Negative counterpart of UpdateUserResult.TYPE_RESULT: 0xfffefff1 is -65551, and the result
     * uses 0x0001000f, which is 65551.
     */
    public static final int TYPE_UPDATE_USER = 0xfffefff1;

    public UpdateUserTask(KernelService service, RosterInfoCommand command, Bundle b)
    {
        super(0);
        this.service = service;
        session = command.rosterInfo;
        bundle = b;
        userDao = new UserDao(service);
    }

    @Override
    public int getRetryCount()
    {
        return TYPE_UPDATE_USER;
    }

    @Override
    public void refreshContent()
    {
        // session is the command's own rosterInfo object, so clearing it here also empties what
        // the command holds.
        session.clear();
        super.refreshContent();
    }

    private void fillUser(RosterContactInfo user, String account, Bundle out) {
        String url = null;
        // photoPath keeps the local path only when it starts with "file". Any other photo, or no
        // photo, stores null.
        if (user.photo != null && user.photo.extra.startsWith("file"))
            url = user.photo.extra;
        User local = new User();
        local.ecpNumber = user.ecpNumber;
        local.birthday = user.birthday;
        local.address = user.address;
        local.remark = user.remark;
        local.realName = user.realName;
        local.nickName = user.nickName;
        local.sex = user.sex;
        local.imgPath = url;
        userDao.updateUserDetails(account, local, true);
        LoginState.loadFromUser(local);
        out.putString("ecpnumber", user.ecpNumber);
        out.putString("realName", user.realName);
        out.putString("nickName", user.nickName);
        out.putString("sex", user.sex);
        out.putString("remark", user.remark);
        // The account handler runs only for a user with an ecpNumber whose account has no stored
        // city code yet.
        if (StringUtils.isNotEmpty(user.ecpNumber) && StringUtils.isEmpty(userDao.getCityCode(account))) {
            Bundle b = new Bundle();
            b.putString("account", out.getString("account"));
            b.putString("ecpnumber", user.ecpNumber);
            service.ecpNumberUpdater.handleData(b);
        }
        // "ok" is written last, so it is present only when every step above completed.
        out.putBoolean("ok", true);
    }

    @Override
    public void execute()
    {
        System.out.println("#####" + session.currentVCard.nickName + " b=" + bundle);
        String account = bundle.getString("account");
        fillUser(session.currentVCard, account, bundle);
        submit(new UpdateUserResult(this, bundle), Priority.WAKE_UP);
    }

    @Override
    public void onResume()
    {
        wakeable = true;
        super.onResume();
    }
}
