/*
 * Pairs each command or event constant with a short word code string that getCode returns. The
 * enum offers no lookup from a string back to a constant, and its codes are not unique, so a
 * string alone does not identify one entry. Most constant names also appear in EcpCommandCode,
 * which holds a distinct four-digit number for each instead, but a few names differ between the
 * two enums or exist in only one.
 */
package unnamed;

/**
 * Whole groups share one code: the six ECP_CMD_PAB add, edit and delete constants (with
 * ECP_CMD_PAB) all return "pab", the six group constants return "pabgroup", and the relation and
 * move-relation pairs return "pabrelation" and "pabmovrelation". A scan of values() comparing
 * codes would return ECP_CMD_PABADD for "pab", because declaration order decides which match comes
 * first.
 */
public enum EcpCommand2 {
    /**
     * 心跳包
     */
    ECP_CMD_HEARTBEAT("heartbeat"),
    /**
     * "allocs" here and "alloc" on ECP_CMD_ALLOC further down are separate codes that differ only
     * by the trailing s.
     */
    ECP_CMD_ALLOCS("allocs"),
    /**
     * 登录
     */
    ECP_CMD_LOGIN("login"),
    /**
     * 获取校验码
     */
    ECP_CMD_GET_SMS("get_sms"),
    /**
     * 获取P2P关系账号
     */
    ECP_CMD_USER_INFO("user_info"),
    ECP_CMD_PERMISSIONQUERY("permissionquery"),
    ECP_CMD_MY_INFO("my_info"),
    /**
     * Distinct from "login", which ECP_CMD_LOGIN and ECP_EVENT_TYPE_LOGIN both return.
     */
    ECP_CMD_LOGIN_NOTIFY("login_notify"),
    /**
     * 即时会话消息
     */
    ECP_CMD_SENDIM("sendim"),
    /**
     * 接受IM消息
     */
    ECP_EVENT_TYPE_RECVIM("recvim"),
    ECP_CMD_QUERY_KEY("query_key"),
    /**
     * 创建用户
     */
    ECP_CMD_CREATE_USER("create_user"),
    ECP_CMD_DLROSTER("dlroster"),
    /**
     * 下载地址列表
     */
    ECP_CMD_DLADDRESSLIST("dladdresslist"),
    /**
     * 获取组、联系人列表
     */
    ECP_CMD_PABGET("pabget"),
    /**
     * 手机获取组、联系人列表
     */
    ECP_CMD_PABMOBILEGET("pabmobileget"),
    /**
     * 地址通讯本同步
     */
    ECP_CMD_PABSYNCGET("pabsyncget"),
    /**
     * 手机地址同步
     */
    ECP_CMD_PABMOBILESYNCGET("pabmobilesyncget"),
    /**
     * 添加地址联系人
     */
    ECP_CMD_PABADD("pab"),
    /**
     * 手机添加地址联系人
     */
    ECP_CMD_PABMOBILEADD("pab"),
    /**
     * 地址联系人全量同步
     */
    ECP_CMD_PAB("pab"),
    /**
     * 手机编辑地址本联系人
     */
    ECP_CMD_PABMOBILEEDIT("pab"),
    /**
     * 删除地址联系人
     */
    ECP_CMD_PABDELETE("pab"),
    /**
     * 手机删除地址本联系人
     */
    ECP_CMD_PABMOBILEDELETE("pab"),
    /**
     * 添加地址联系人分组
     */
    ECP_CMD_PABGROUPADD("pabgroup"),
    /**
     * 手机添加地址联系人分组
     */
    ECP_CMD_PABMOBILEGROUPADD("pabgroup"),
    /**
     * 地址联系人分组编辑
     */
    ECP_CMD_PABGROUPEDIT("pabgroup"),
    /**
     * 地址联系人分组修改
     */
    ECP_CMD_PABMOBILEGROUPEDIT("pabgroup"),
    /**
     * 地址联系人分组删除
     */
    ECP_CMD_PABGROUPDELETE("pabgroup"),
    /**
     * 手机删除地址联系人分组
     */
    ECP_CMD_PABMOBILEGROUPDELETE("pabgroup"),
    
    /**
     * 手机添加删除地址联系人分组关系
     */
    ECP_CMD_PABRELATION("pabrelation"),
    /**
     * 手机增量更新地址联系人分组关系
     */
    ECP_CMD_PABMOBILERELATION("pabrelation"),
    /**
     * 地址联系人分组内移动
     */
    ECP_CMD_PABMOVRELATION("pabmovrelation"),
    /**
     * 手机地址联系人分组内移动
     */
    ECP_CMD_PABMOBILEMOVRELATION("pabmovrelation"),
    /**
     * 手机地址本自动插入联系人
     */
    ECP_CMD_PABMOBIEAUTOINSERT("pabmobieautoinsert"),
    /**
     * 新增地址列表条目
     */
    ECP_CMD_ADDRSUPLOAD("addrs_upload"),
    /**
     * 修改个人资料
     */
    ECP_CMD_MODIFY_USER("modify_user"),
    /**
     * 修改密码
     */
    ECP_CMD_MODIFY_PASSWD("modify_passwd"),
    ECP_CMD_GETUSERPHOTO("getuserphoto"),
    /**
     * 接收音视频消息
     */
    ECP_EVENT_TYPE_RECV("recv"),
    /**
     * 上传头像
     */
    ECP_CMD_PUTUSERPHOTO("putuserphoto"),
    /**
     * 查询好友
     */
    ECP_CMD_SEARCHROSTER("searchroster"),
    /**
     * The code "queryacc" is abbreviated and does not follow the constant name, so a search for
     * "query_account" will not find this entry.
     */
    ECP_CMD_QUERY_ACCOUNT("queryacc"),
    /**
     * 发送音视频消息
     */
    ECP_CMD_SEND("send"),
    /**
     * 增加好友
     */
    ECP_CMD_ADDROSTER("addroster"),
    /**
     * a增加好友b x
     */
    ECP_EVENT_TYPE_RECVAR("recvar"),
    /**
     * 删除好友
     */
    ECP_CMD_DELROSTER("delroster"),
    /**
     * 修改好友显示名
     */
    ECP_CMD_MODDISNAME("moddisname"),
    /**
     * 移动好友
     */
    ECP_CMD_MOVEROSTER(
            "moveroster"),
    /**
     * 创建分组
     */
    ECP_CMD_CREATGROUP("creatgroup"),
    /**
     * 修改分组名称
     */
    ECP_CMD_MODGROUP(
            "modgroup"),
    /**
     * 删除分组
     */
    ECP_CMD_DELGROUP("delgroup"),
    /**
     * 用户订阅状态变更
     */
    ECP_CMD_CHANGEEPS("changeps"),
    /**
     * 用户订阅状态变更通知
     */
    ECP_EVENT_TYPE_RECVPS("recvps"),
    /**
     * 获取好友状态（a包含b c d开始订阅）
     */
    ECP_CMD_SUBSCRIBE("subscribe"),
    /**
     * ECP_CMD_SENDSESSION, ECP_CMD_SENDINVITE, ECP_CMD_SENDRESPONSE and ECP_CMD_SENDNOTIFY all
     * reuse "send" from ECP_CMD_SEND, so these five constants return the same string.
     */
    ECP_CMD_SENDSESSION("send"),
    /**
     * 音视频申请通话
     */
    ECP_CMD_RECVINVITE("recv"),
    /**
     * ECP_CMD_RECVINVITE just above likewise returns "recv", the same code as ECP_EVENT_TYPE_RECV.
     */
    ECP_CMD_SENDINVITE("send"),
    ECP_CMD_SENDRESPONSE("send"),
    ECP_CMD_ACCOUNTSUBQUERY("accountsubquery"),
    ECP_CMD_BUSINESS_STATUS("business_status"),
    ECP_CMD_ACTIVITY_STATUS("activity_status"),
    /**
     * "business_activate" and "business_active" on the next line are separate entries whose codes
     * differ only in their ending.
     */
    ECP_CMD_BUSINESS_ACTIVATE("business_activate"),
    ECP_CMD_BUSINESS_ACTIVE("business_active"),
    ECP_CMD_BUILDRELATION("buildrelation"),
    ECP_CMD_FINDFRIENDS("findfriends"),
    ECP_CMD_WEBSMSPUSH("websmspush"),
    /**
     * 设置配置项
     */
    ECP_CMD_SET_CONFIG("set_config"),
    /**
     * 获取配置项
     */
    ECP_CMD_GET_CONFIG("get_config"),
    /**
     * 获取公司ID
     */
    ECP_CMD_GET_COMPANYID("get_companyid"),
    /**
     * 获取后期编码
     */
    ECP_CMD_GET_HCODE("get_hcode"),
    /**
     * 设置显示规则
     */
    ECP_CMD_SET_DISPLAY_RULE("set_display_rule"),
    /**
     * 查询账号是否有效ecp账号
     */
    ECP_CMD_IS_ECP("is_ecp"),
    /**
     * 设置混合群组，可以是人、工作群、或部门
     */
    ECP_CMD_SET_MIX_GROUP("set_mix_group"),
    /**
     * 获取混合群组
     */
    ECP_CMD_GET_MIX_GROUP("get_mix_group"),
    /**
     * 获取预设订阅
     */
    ECP_CMD_GETADVERTISE("get_advertise"),
    /**
     * 删除预设订阅规则
     */
    ECP_CMD_DELPRESRULES("delpresrules"),
    ECP_CMD_STORE("store"),
    /**
     * The fifth constant returning "send"; EcpCommandCode gives it 0078, apart from ECP_CMD_SEND's
     * 0043.
     */
    ECP_CMD_SENDNOTIFY("send"),
    ECP_CMD_GROUPINFO("groupinfo"),
    /**
     * 群订阅
     */
    ECP_CMD_GROUPSUBSCRIBE("groupsubscribe"),
    /**
     * 群订阅通知
     */
    ECP_EVENT_TYPE_RECVGROUPPS("recvgroupps"),
    /**
     * 获取所有群会话消息
     */
    ECP_CMD_QUERYGMIM("querygmim"),
    /**
     * 群会话通知
     */
    ECP_EVENT_TYPE_RECVGPIM("recvgpim"),
    /**
     * Group IM sending has its own code "sendgpim" rather than joining the shared "send" family.
     */
    ECP_CMD_SENDGPIM("sendgpim"),
    /**
     * 创建群
     */
    ECP_CMD_CREATGM("creatgm"),
    /**
     * 删除群
     */
    ECP_CMD_DELGM("delgm"),
    /**
     * 修改群
     */
    ECP_CMD_MODGM("modgm"),
    /**
     * 邀请成员进群
     */
    ECP_CMD_ADDGMMBER("addgmmber"),
    /**
     * 受邀加群
     */
    ECP_EVENT_TYPE_GMINVITED("gminvited"),
    /**
     * 答复加群
     */
    ECP_CMD_ANSADDGMMBER("ansaddgmmber"),
    /**
     * 加群通知
     */
    ECP_EVENT_TYPE_GMINVITENOTIFY("gminvitenotify"),
    /**
     * 有新群成员加群通知
     */
    ECP_EVENT_TYPE_GMNEWROSTERINTO("gmnewrosterinto"),
    /**
     * 删除群成员
     */
    ECP_CMD_DELGMMBER("delgmmber"),
    /**
     * 受邀删除群
     */
    ECP_EVENT_TYPE_DELMEMBER("delmember"),
    /**
     * 搜索群列表
     */
    ECP_CMD_SEARCHGM("searchgm"),
    /**
     * 踢人
     */
    ECP_CMD_ADDINTOGM("addintogm"),
    /**
     * 被踢通知
     */
    ECP_EVENT_TYPE_GMJOIN("gmjoin"),
    /**
     * 答复申请加群
     */
    ECP_CMD_ANSADDGM("ansaddgm"),
    /**
     * 踢人通知
     */
    ECP_EVENT_TYPE_GMJOINNOTIFY("gmjoinnotify"),
    /**
     * 查询群聊天记录
     */
    ECP_CMD_QUERY_GROUP_MSG_HISTORY("query_group_msg_history"),
    ECP_CMD_FIND_PASSWD("find_passwd"),
    /**
     * 登出
     */
    ECP_CMD_LOGOUT("logout"),
    /**
     * CTD信息
     */
    ECP_CMD_CTD("ctd"),
    /**
     * 短信
     */
    ECP_CMD_SMS("sms"),
    /**
     * 账号绑定
     */
    ECP_CMD_BIND("bind"),
    /**
     * 云呼
     */
    ECP_CMD_CTC("ctc"),
    /**
     * 云呼状态控制
     */
    ECP_CMD_CTC_CTRL("ctc_ctrl"),
    /**
     * eba搜索
     */
    ECP_CMD_EABSEARCH("eabsearch"),
    /**
     * eba联系人列表获取
     */
    ECP_CMD_EBAGET("ebaget"),
    /**
     * eba联系人
     */
    ECP_CMD_EBA_CONTACT_GET("eba_contact_get"),
    ECP_CMD_EBA_CONTACT_UPDATE("eba_contact_update"),
    /**
     * eba 机构
     */
    ECP_CMD_EBA_ORG_GET("eba_org_get"),
    /**
     * The eba_org_ codes cover get, insert, update and delete; EcpCommandCode numbers the same
     * four 0212 to 0215 in this order.
     */
    ECP_CMD_EBA_ORG_INSERT("eba_org_insert"),
    ECP_CMD_EBA_ORG_UPDATE("eba_org_update"),
    ECP_CMD_EBA_ORG_DELETE("eba_org_delete"),
    /**
     * Differs from ECP_CMD_EBA_CONTACT_GET's "eba_contact_get" only by the s after contact.
     */
    ECP_CMD_EBA_CONTACTS_GET("eba_contacts_get"),
    /**
     * 工作圈版本更新
     */
    ECP_EVENT_TYPE_AUTOUPDATE("autoupdate"),
    /**
     * 短信转发
     */
    ECP_EVENT_TYPE_RECVSMS("recvsms"),
    /**
     * "rosterinfo", "dlrosterinfo" and "dl_rosterinfo_simple" are three separate codes for
     * separate entries.
     */
    ECP_CMD_ROSTERINFO("rosterinfo"),
    /**
     * 工作群消息免打扰
     */
    ECP_CMD_GROUP_MSG_SWITCH("group_msg_switch"),
    
    ECP_CMD_QUIT_GROUP("quit_group"),
    
    /**
     * 初始化
     */
    ECP_EVENT_TYPE_LOGIN("login"),
    /**
     * 获取wap链接
     */
    ECP_CMD_WAP("wap"),
    /**
     * 分配账号
     */
    ECP_CMD_ALLOC("alloc"),
    /**
     * 获取单个用户信息
     */
    ECP_CMD_DLROSTERINFO("dlrosterinfo"),
    /**
     * eba事件 pa增加(修改、解散)
     */
    ECP_EVENT_TYPE_MODGM("modgm"),
    /**
     * 短信上行
     */
    ECP_CMD_SMSUP("smsup"),
    /**
     * 密钥状态变更
     */
    ECP_EVENT_TYPE_KEY("key"),
    /**
     * 自动推荐好友
     */
    ECP_EVENT_TYPE_AUTO_RECOMMEND("auto_recommend"),
    /**
     * 获取组织好友列表v
     */
    ECP_CMD_DL_GROUPLIST("dl_grouplist"),
    /**
     * 获取好友信息简要版
     */
    ECP_CMD_DL_ROSTERINFO_SIMPLE("dl_rosterinfo_simple"),
    /**
     * 获取好友组＋组内分组成员账号
     */
    ECP_CMD_DL_ROSTERGROUP_INFO("dl_rostergroup_info"),
    /**
     * 获取logo信息
     */
    ECP_CMD_GET_LOGO("get_logo"),
    /**
     * 获取自动升级信息
     */
    ECP_CMD_AUTO_UPDATE("auto_update"),
    /**
     * 获取地址信息（管理员账号）
     */
    ECP_CMD_GET_ADDRESS("get_address"),
    /**
     * 公众号登录
     */
    ECP_CMD_PUB_LOGIN("pub_login"),
    /**
     * 获取公众号订阅用户
     */
    ECP_CMD_GET_FOLLOWERS("get_followers"),
    /**
     * 公众号群发消息
     */
    ECP_CMD_ISSUE("issue"),
    /**
     * 获取公众号信息
     */
    ECP_CMD_PA_INFO("pa_info"),
    /**
     * 搜索订阅过的公众号
     */
    ECP_CMD_SEARCH_FOLLOWEES("search_followees"),
    /**
     * 获取历史记录
     */
    ECP_CMD_FETCH_IM_HISTORY("fetch_im_history"),
    /**
     * 消息已阅读
     */
    ECP_CMD_IM_READ("im_read"),
    /**
     * 获取未读公众号消息
     */
    ECP_CMD_FETCH_IM_PUB("fetch_im_pub"),
    /**
     * 设置终端消息提醒模式
     */
    ECP_CMD_DND("DND"),
    /**
     * 设置插件扩展属性
     */
    ECP_EVENT_TYPE_DND("plugin_event"),
    /**
     * 剔除工作群（admin）
     */
    ECP_EVENT_TYPE_DELGM("delgm"),
    /**
     * 被领导剔除工作群
     */
    ECP_EVENT_TYPE_KICK("kick"),
    /**
     * 设置群内用户资料
     */
    ECP_CMD_NAME_IN_GROUP("name_in_group"),
    /**
     * Shares "name_in_group" with ECP_CMD_NAME_IN_GROUP, just as ECP_CMD_MODGM and
     * ECP_EVENT_TYPE_MODGM share "modgm" and the two DELGM constants share "delgm"; EcpCommandCode
     * instead gives this pair 0244 and 0245.
     */
    ECP_EVENT_TYPE_NAME_IN_GROUP("name_in_group"),
    ECP_CMD_VERIFICATION("verification"),
    /**
     * Shares "verification" with the command above; its name lacks the TYPE_ part, while
     * EcpCommandCode calls the matching entry ECP_EVENT_TYPE_VERIFICATION (0248).
     */
    ECP_EVENT_VERIFICATION("verification"),
    /**
     * These names keep inner underscores, while EcpCommandCode spells them GETPUBMENU,
     * REPLYBYRULE, IMREPLYBYRULE, GETPUBPREFERED, GETSYSPREFERED and PUBWELCOME, so calling one
     * enum's valueOf with the other's name() throws IllegalArgumentException for these six.
     */
    ECP_CMD_GET_PUB_MENU("get_pub_menu"),
    ECP_CMD_REPLY_BY_RULE("reply_by_rule"),
    ECP_CMD_IMREPLY_BY_RULE("imreply_by_rule"),
    ECP_CMD_GET_PUB_PREFERED("get_pub_prefered"),
    ECP_CMD_GET_SYS_PREFERED("get_sys_prefered"),
    /**
     * No constant of this name exists in EcpCommandCode, as is also the case for
     * ECP_EVENT_TYPE_KEY, ECP_EVENT_TYPE_AUTO_RECOMMEND, ECP_EVENT_TYPE_RECVSMS and the two DND
     * entries.
     */
    ECP_EVENT_TYPE_RECOMMEND_NEWFRIENDS("recommend_newfriends"),
    ECP_CMD_PUB_WELCOME("pub_welcome");
    
    /**
     * Assigned once by the constructor and read only through getCode. String.equals on these codes
     * is case-sensitive, and ECP_CMD_DND alone is upper-case "DND", while ECP_EVENT_TYPE_DND
     * returns "plugin_event".
     */
    private String code;
    
    /**
     * Enum constructors are implicitly private and run once per constant during class
     * initialization.
     */
    private EcpCommand2(String code) {
        
        this.code = code;
        
    }
    
    /**
     * Being final, it cannot be overridden by constant-specific class bodies, so each constant
     * reports exactly the string it was built with.
     */
    public final String getCode() {
        
        return code;
    }
}
