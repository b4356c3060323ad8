/*
 * Gives each command or event constant a four-digit, zero-padded numeric code string, returned by
 * getCode. Unlike the word codes in EcpCommand2, every value here is distinct, so a code picks out
 * a single constant. Values fall in four blocks, 0000–0078, 0101–0123, 0201–0216 and 0220–0254,
 * and the numbers between blocks belong to no constant.
 */
package unnamed;

/**
 * Because codes are Strings, "0008" and "8" are different values; keeping four digits keeps string
 * order equal to numeric order, so "0110" sorts after "0078".
 */
public enum EcpCommandCode {
    /**
     * 心跳包
     */
    ECP_CMD_HEARTBEAT("0000"),
    /**
     * 分配账号
     */
    ECP_CMD_ALLOCS("0001"),
    /**
     * 登陆
     */
    ECP_CMD_LOGIN("0002"),
    /**
     * 获取校验码
     */
    ECP_CMD_GET_SMS("0003"),
    /**
     * 获取单一账号信息
     */
    ECP_CMD_USER_INFO("0004"),
    ECP_CMD_PERMISSIONQUERY("0005"),
    /**
     * 获取自身用户信息
     */
    ECP_CMD_MY_INFO("0006"),
    /**
     * 登陆通知
     */
    ECP_CMD_LOGIN_NOTIFY("0007"),
    /**
     * 即时会话消息
     */
    ECP_CMD_SENDIM("0008"),
    /**
     * 接受IM消息
     */
    ECP_EVENT_TYPE_RECVIM("0009"),
    /**
     * 查询key
     */
    ECP_CMD_QUERY_KEY("0010"),
    /**
     * 创建用户
     */
    ECP_CMD_CREATE_USER("0011"),
    /**
     * The pab add, edit and delete entries below get one number each, 0018 to 0023, where
     * EcpCommand2 returns "pab" for all of them. The delete entries are named ECP_CMD_PABDEL and
     * ECP_CMD_PABMOBILEDEL here but end in DELETE there, and ECP_CMD_PABEDIT has no same-named
     * constant there.
     */
    ECP_CMD_DLROSTER("0012"),
    /**
     * 下载地址列表
     */
    ECP_CMD_DLADDRESSLIST("0013"),
    /**
     * 获取通讯录 地址簿 联系人 群信息
     */
    ECP_CMD_PABGET("0014"),
    /**
     * 获取通讯录 地址簿 联系人 群信息（手机用 带dept）
     */
    ECP_CMD_PABMOBILEGET("0015"),
    /**
     * 地址通讯本同步 （同步简要信息）
     */
    ECP_CMD_PABSYNCGET("0016"),
    /**
     * 手机同步地址本
     */
    ECP_CMD_PABMOBILESYNCGET("0017"),
    /**
     * 添加联系人、地址本、群信息（pc后台用）
     */
    ECP_CMD_PABADD("0018"),
    /**
     * 添加联系人、地址本、群信息（手机用）
     */
    ECP_CMD_PABMOBILEADD("0019"),
    /**
     * 编辑修改联系人、地址本、群信息（后台用）
     */
    ECP_CMD_PABEDIT("0020"),
    /**
     * 编辑修改联系人、地址本、群信息（手机用）
     */
    ECP_CMD_PABMOBILEEDIT("0021"),
    /**
     * 删除联系人、地址本、群信息（后台用）
     */
    ECP_CMD_PABDEL("0022"),
    /**
     * 删除联系人、地址本、群信息（手机用）
     */
    ECP_CMD_PABMOBILEDEL("0023"),
    /**
     * 添加全局地址群组（后台用）
     */
    ECP_CMD_PABGROUPADD("0024"),
    /**
     * 添加全局地址群组（手机用）
     */
    ECP_CMD_PABMOBILEGROUPADD("0025"),
    /**
     * 编辑（修改）全局地址群组（后台用）
     */
    ECP_CMD_PABGROUPEDIT("0026"),
    /**
     * 编辑（修改）全局地址群组（手机用）
     */
    ECP_CMD_PABMOBILEGROUPEDIT("0027"),
    /**
     * 删除全局地址群组（后台用）
     */
    ECP_CMD_PABGROUPDELETE("0028"),
    /**
     * 删除全局地址群组（手机用）
     */
    ECP_CMD_PABMOBILEGROUPDELETE("0029"),
    /**
     * 添加删除地址关系（后台用）
     */
    ECP_CMD_PABRELATION("0030"),
    /**
     * 添加删除地址关系（手机用）
     */
    ECP_CMD_PABMOBILERELATION("0031"),
    /**
     * 移动地址（后台用）
     */
    ECP_CMD_PABMOVRELATION("0032"),
    /**
     * 移动地址（手机用）
     */
    ECP_CMD_PABMOBILEMOVRELATION("0033"),
    /**
     * 手机调用自动插入群组
     */
    ECP_CMD_PABMOBIEAUTOINSERT("0034"),
    /**
     * 手机调用页面扫描地址列表上载
     */
    ECP_CMD_ADDRSUPLOAD("0035"),
    /**
     * 修改状态信息
     */
    ECP_CMD_MODIFY_USER("0036"),
    /**
     * 修改密码
     */
    ECP_CMD_MODIFY_PASSWD("0037"),
    /**
     * 获取好友头像
     */
    ECP_CMD_GETUSERPHOTO("0038"),
    /**
     * 接收音视频消息
     */
    ECP_EVENT_TYPE_RECV("0039"),
    /**
     * 上传头像
     */
    ECP_CMD_PUTUSERPHOTO("0040"),
    /**
     * 查询好友
     */
    ECP_CMD_SEARCHROSTER("0041"),
    
    /**
     * 查询好友
     */
    ECP_CMD_QUERY_ACCOUNT("0042"),
    /**
     * 发送音视频消息
     */
    ECP_CMD_SEND("0043"),
    /**
     * 增加好友
     */
    ECP_CMD_ADDROSTER("0044"),
    /**
     * a发出增加请求 b??
     */
    ECP_EVENT_TYPE_RECVAR("0045"),
    /**
     * 删除好友
     */
    ECP_CMD_DELROSTER("0046"),
    /**
     * 修改好友显示名
     */
    ECP_CMD_MODDISNAME("0047"),
    /**
     * 移动好友
     */
    ECP_CMD_MOVEROSTER("0048"),
    /**
     * 创组
     */
    ECP_CMD_CREATGROUP("0049"),
    /**
     * 修改组名称
     */
    ECP_CMD_MODGROUP("0050"),
    /**
     * 删除组
     */
    ECP_CMD_DELGROUP("0051"),
    /**
     * 订阅组
     */
    ECP_CMD_CHANGEEPS("0052"),
    /**
     * 接收订阅消息
     */
    ECP_EVENT_TYPE_RECVPS("0053"),
    /**
     * 获取好友状态
     */
    ECP_CMD_SUBSCRIBE("0054"),
    /**
     * The send commands that share "send" in EcpCommand2 are told apart here: SEND 0043,
     * SENDSESSION 0055, SENDINVITE 0057, SENDRESPONSE 0058, SENDNOTIFY 0078. RECVINVITE at 0056
     * likewise differs from ECP_EVENT_TYPE_RECV at 0039.
     */
    ECP_CMD_SENDSESSION("0055"),
    ECP_CMD_RECVINVITE("0056"),
    ECP_CMD_SENDINVITE("0057"),
    ECP_CMD_SENDRESPONSE("0058"),
    ECP_CMD_ACCOUNTSUBQUERY("0059"),
    ECP_CMD_BUSINESS_STATUS("0060"),
    ECP_CMD_ACTIVITY_STATUS("0061"),
    ECP_CMD_BUSINESS_ACTIVATE("0062"),
    ECP_CMD_BUSINESS_ACTIVE("0063"),
    ECP_CMD_BUILDRELATION("0064"),
    ECP_CMD_FINDFRIENDS("0065"),
    ECP_CMD_WEBSMSPUSH("0066"),
    ECP_CMD_SET_CONFIG("0067"),
    ECP_CMD_GET_CONFIG("0068"),
    ECP_CMD_GET_COMPANYID("0069"),
    /**
     * 根据不同协议中关联的号码，获取对应的协议头编号，从而决定短号还是长号等
     */
    ECP_CMD_GET_HCODE("0070"),
    /**
     * 添加消息路由表
     */
    ECP_CMD_SET_DISPLAY_RULE("0071"),
    /**
     * 判断自己是否有效的ECP账号，以用来区分im号和固定号等等
     */
    ECP_CMD_IS_ECP("0072"),
    /**
     * 设置混合群，以支持设置用户/工作组/部门
     */
    ECP_CMD_SET_MIX_GROUP("0073"),
    /**
     * 获取用户混合群组（用户/工作组/部门）列表
     */
    ECP_CMD_GET_MIX_GROUP("0074"),
    /**
     * 获取预设订阅
     */
    ECP_CMD_GETADVERTISE("0075"),
    /**
     * 删除预设订阅规则
     */
    ECP_CMD_DELPRESRULES("0076"),
    /**
     * 分享时调用接口，短链接中存储分享的内容
     */
    ECP_CMD_STORE("0077"),
    /**
     * 发送订阅者 平台发送内网通和北向的状态
     */
    ECP_CMD_SENDNOTIFY("0078"),
    /**
     * 获取群信息
     */
    ECP_CMD_GROUPINFO("0101"),
    /**
     * The group block starts at 0101, right after ECP_CMD_SENDNOTIFY at 0078, so 0079 through 0100
     * match no constant.
     */
    ECP_CMD_GROUPSUBSCRIBE("0102"),
    /**
     * The 0105 entry below is spelled ECP_EVENT_TYPE_RECGPIM here but ECP_EVENT_TYPE_RECVGPIM in
     * EcpCommand2, so their names do not line up.
     */
    ECP_EVENT_TYPE_RECVGROUPPS("0103"),
    
    /**
     * 根据访问立即时会话
     */
    ECP_CMD_QUERYGMIM("0104"),
    /**
     * 接收立即时会话
     */
    ECP_EVENT_TYPE_RECGPIM("0105"),
    
    /**
     * 发送即时会话
     */
    ECP_CMD_SENDGPIM("0106"),
    /**
     * 创建群
     */
    ECP_CMD_CREATGM("0107"),
    /**
     * 删除群
     */
    ECP_CMD_DELGM("0108"),
    /**
     * 修改群（踢人或者自己退出群）
     */
    ECP_CMD_MODGM("0109"),
    /**
     * 拉人到群里，同时也可以踢人和管理员转让
     */
    ECP_CMD_ADDGMMBER("0110"),
    
    /**
     * 被邀请加群，需要回应同意或不同意加群
     */
    ECP_EVENT_TYPE_GMINVITED("0111"),
    /**
     * 回应同意或不同意加群
     */
    ECP_CMD_ANSADDGMMBER("0112"),
    /**
     * 加群通知，告诉用户是否加群成功
     */
    ECP_EVENT_TYPE_GMINVITENOTIFY("0113"),
    /**
     * 加群（创建）后，通知该群所有成员
     */
    ECP_EVENT_TYPE_GMNEWROSTERINTO("0114"),
    /**
     * 删除群成员
     */
    ECP_CMD_DELGMMBER("0115"),
    
    /**
     * 被删除群，通知user
     */
    ECP_EVENT_TYPE_DELMEMBER("0116"),
    /**
     * 搜索群
     */
    ECP_CMD_SEARCHGM("0117"),
    /**
     * 向群加入和踢人
     */
    ECP_CMD_ADDINTOGM("0118"),
    /**
     * 请求加入已有群ecp接收
     */
    ECP_EVENT_TYPE_GMJOIN("0119"),
    /**
     * 申请加群回应 通知，目前是拒绝加群
     */
    ECP_CMD_ANSADDGM("0120"),
    
    /**
     * 踢人通知，然后进入家群界面
     */
    ECP_EVENT_TYPE_GMJOINNOTIFY("0121"),
    /**
     * 获取工作群聊天记录
     */
    ECP_CMD_QUERY_GROUP_MSG_HISTORY("0122"),
    /**
     * 获取好友信息
     */
    ECP_CMD_ROSTERINFO("0123"),
    
    /**
     * 找回密码
     */
    ECP_CMD_FIND_PASSWD("0201"),
    /**
     * 退出登陆　
     */
    ECP_CMD_LOGOUT("0202"),
    /**
     * 信息通知（心跳）
     */
    ECP_CMD_CTD("0203"),
    /**
     * 发送短信
     */
    ECP_CMD_SMS("0204"),
    /**
     * 获取绑定
     */
    ECP_CMD_BIND("0205"),
    /**
     * 云呼
     */
    ECP_CMD_CTC("0206"),
    
    /**
     * 云呼控制
     */
    ECP_CMD_CTC_CTRL("0207"),
    
    /**
     * eba搜索
     */
    ECP_CMD_EAB_SEARCH("0208"),
    /**
     * eba列表获取
     */
    ECP_CMD_EBAGET("0209"),
    /**
     * eba联系人
     */
    ECP_CMD_EBA_CONTACT_GET("0210"),
    /**
     * The 0208 entry above is ECP_CMD_EAB_SEARCH here but ECP_CMD_EABSEARCH, without the
     * underscore, in EcpCommand2.
     */
    ECP_CMD_EBA_CONTACT_UPDATE("0211"),
    /**
     * eba 机构
     */
    ECP_CMD_EBA_ORG_GET("0212"),
    /**
     * Organization insert, update and delete run 0213, 0214 and 0215, directly after
     * ECP_CMD_EBA_ORG_GET at 0212.
     */
    ECP_CMD_EBA_ORG_INSERT("0213"),
    ECP_CMD_EBA_ORG_UPDATE("0214"),
    /**
     * After ECP_CMD_EBA_CONTACTS_GET at 0216 the next value used is 0220, leaving 0217 to 0219
     * unassigned.
     */
    ECP_CMD_EBA_ORG_DELETE("0215"),
    /**
     * 获取用户
     */
    ECP_CMD_EBA_CONTACTS_GET("0216"),
    
    /**
     * 群组免打扰模式
     */
    ECP_CMD_GROUP_MSG_SWITCH("0220"),
    /**
     * 主动退群
     */
    ECP_CMD_QUIT_GROUP("0221"),
    /**
     * 初始化
     */
    ECP_EVENT_TYPE_LOGIN("0222"),
    
    /**
     * wap跳转
     */
    ECP_CMD_WAP("0223"),
    /**
     * 自动更新
     */
    ECP_EVENT_TYPE_AUTOUPDATE("0224"),
    /**
     * alloc
     */
    ECP_CMD_ALLOC("0225"),
    /**
     * 获取单个用户信息
     */
    ECP_CMD_DLROSTERINFO("0226"),
    /**
     * 短信上行
     */
    ECP_CMD_SMSUP("0227"),
    /**
     * 一级群组列表
     */
    ECP_CMD_DL_GROUPLIST("0228"),
    /**
     * 获取联系人简要信息
     */
    ECP_CMD_DL_ROSTERINFO_SIMPLE("0229"),
    /**
     * 获取群组内分组成员和账号
     */
    ECP_CMD_DL_ROSTERGROUP_INFO("0230"),
    /**
     * 获取logo信息
     */
    ECP_CMD_GET_LOGO("0231"),
    /**
     * 自动升级
     */
    ECP_CMD_AUTO_UPDATE("0232"),
    /**
     * 获取地址信息
     */
    ECP_CMD_GET_ADDRESS("0233"),
    /**
     * 公众号登录
     */
    ECP_CMD_PUB_LOGIN("0234"),
    /**
     * 获取公众号订阅用户
     */
    ECP_CMD_GET_FOLLOWERS("0235"),
    /**
     * 公众号群发消息
     */
    ECP_CMD_ISSUE("0236"),
    /**
     * 获取公众号信息
     */
    ECP_CMD_PA_INFO("0237"),
    /**
     * 获取订阅过的公众号
     */
    ECP_CMD_SEARCH_FOLLOWEES("0238"),
    
    /**
     * 获取历史记录
     */
    ECP_CMD_FETCH_IM_HISTORY("0239"),
    /**
     * 标记消息已读
     */
    ECP_CMD_IM_READ("0240"),
    /**
     * 小于消息msg id的所有公众号消息
     */
    ECP_CMD_FETCH_IM_PUB("0241"),
    
    /**
     * 剔除工作群
     */
    ECP_EVENT_TYPE_DELGM("0242"),
    /**
     * 被领导剔除工作群
     */
    ECP_EVENT_TYPE_KICK("0243"),
    /**
     * 设置群内成员名称
     */
    ECP_CMD_NAME_IN_GROUP("0244"),
    /**
     * Gets 0245, one above ECP_CMD_NAME_IN_GROUP's 0244, where EcpCommand2 gives both
     * "name_in_group". The following ECP_CMD_PLUGIN_PROXY (0246) has no constant in EcpCommand2.
     */
    ECP_EVENT_TYPE_NAME_IN_GROUP("0245"),
    /**
     * 插件代理发送接口
     */
    ECP_CMD_PLUGIN_PROXY("0246"),
    /**
     * 请求加好友
     */
    ECP_CMD_VERIFICATION("0247"),
    /**
     * 请求加好友回应
     */
    ECP_EVENT_TYPE_VERIFICATION("0248"),
    /**
     * 获取公众号菜单
     */
    ECP_CMD_GETPUBMENU("0249"),
    
    /**
     * 公众号根据规则请求应答
     */
    ECP_CMD_REPLYBYRULE("0250"),
    /**
     * 公众号IM个人聊天根据规则应答
     */
    ECP_CMD_IMREPLYBYRULE("0251"),
    /**
     * 获取公众号偏好
     */
    ECP_CMD_GETPUBPREFERED("0252"),
    /**
     * 获取系统偏好
     */
    ECP_CMD_GETSYSPREFERED("0253"),
    /**
     * 公众号欢迎语
     */
    ECP_CMD_PUBWELCOME("0254");
    
    /**
     * Set once by the constructor; the highest value assigned is "0254", on ECP_CMD_PUBWELCOME.
     */
    private String code;
    
    private EcpCommandCode(String code) {
        
        this.code = code;
        
    }
    
    /**
     * Being final, it cannot be overridden by constant-specific bodies, so each constant returns
     * its constructor argument.
     */
    public final String getCode() {
        
        return code;
    }
}
