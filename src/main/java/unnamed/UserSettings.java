/*
 * Reads the logged-in user's settings from the shared login bundle on each getter call and caches
 * the last value in a field. When the bundle is null, a getter returns whatever its field held
 * before, which is null for a fresh instance.
 */
package unnamed;

import java.util.ArrayList;

//用户信息； 登录信息
public final class UserSettings
{

    private String account;
    private String bindPhone;
    private String ecpNumber;
    private String password;
    private ArrayList permissions;
    private String sendSmsType;
    private String extra;

	//用户号码
    private String getEcpNumber(){
    	if(LoginState.getLoginBundle() != null){
    		ecpNumber = LoginState.getLoginBundle().getString("ecpnumber");
    	}
    	return ecpNumber;
    }

    //短消息 类型
    private String getSendSmsType(){
    	if(LoginState.getLoginBundle() != null){
    		 sendSmsType = LoginState.getLoginBundle().getString("sendsmstype");
    	}
    	return sendSmsType;
    }
    //密码
    private String getPassword(){
    	if(LoginState.getLoginBundle() != null){
    		password = LoginState.getLoginBundle().getString("password");
    	}
    	return password;
    }

    /**
     * Parses the permission string into ranges and stores them as LoginState.memberList; with no
     * bundle or an empty string, it fills the existing list with defaults instead.
     */
    private ArrayList loadPermissions()
    {
        if(LoginState.getLoginBundle() != null)
        {
        	//读取权限
            String permission = LoginState.getLoginBundle().getString("permission");
            if(!StringUtils.isEmpty(permission))
                LoginState.memberList = TimeWindowUtil.parseRanges(permission);
            else
                TimeWindowUtil.fillDefaultRanges(LoginState.memberList);
        } else
        {
        	//默认权限
            TimeWindowUtil.fillDefaultRanges(LoginState.memberList);
        }
        // Returns the shared list reference itself, so later changes to it are seen through
        // LoginState too.
        permissions = LoginState.memberList;
        return permissions;
    }

    public final String getAccount()
    {
        if(LoginState.getLoginBundle() != null)
            account = LoginState.getLoginBundle().getString("account");
        return account;
    }
    //绑定手机号
    public final String getBindPhone()
    {
        if(LoginState.getLoginBundle() != null)
            bindPhone = LoginState.getLoginBundle().getString("bindPhone");
        return bindPhone;
    }
}
