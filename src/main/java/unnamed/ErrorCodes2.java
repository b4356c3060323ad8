/*
 * Maps numeric result codes for calls, messaging, contacts and servers to Chinese description
 * strings. The int constants name the codes. getDescription switches on a code, picks the matching
 * text, falls back to DEFAULT_DESCRIPTION followed by the code for values without a label, and
 * calls ClientInfo.refresh() before returning. Several codes share one text, and one value is held
 * by two constants, so a returned string cannot always be mapped back to a single code.
 */
package unnamed;

@SuppressWarnings("unused")
public final class ErrorCodes2 {

    /** 默认描述：操作失败,错误码: */
    public static final String DEFAULT_DESCRIPTION = "操作失败,错误码:";

    /** 未加入电话会议，拒绝或者正忙 */
    public static final int CONF_NOT_JOINED = 0;
    /** 当前系统容量已满，开户失败 **/
    public static final int SYSTEM_CAPACITY_FULL = 1199;

    /** 连续 */
    public static final int CALL_CONTINUING = 1;

    /** 离开 */
    public static final int CALL_LEFT = 3;

    /** 通话 */
    public static final int CALL_ACTIVE = 10;

    /** 等待 */
    public static final int CALL_WAITING = 12;

    /** 忙 */
    public static final int CALL_BUSY = 21;

    /** 无应答 */
    public static final int CALL_NO_ANSWER = 22;

    /** 不可达 */
    public static final int CALL_UNREACHABLE = 23;

    /** 路由失败 */
    public static final int ROUTE_FAILED = 24;

    /** 无权限 */
    public static final int NO_PERMISSION = 27;

    /** 余额不足 */
    public static final int INSUFFICIENT_BALANCE = 28;

    /** 通话 */
    public static final int CALL_CONNECTED = 31;

    /** 振铃 */
    public static final int CALL_RINGING = 32;

    /** 离开 */
    public static final int CALL_HUNG_UP = 33;

    /** 连续 */
    public static final int CALL_RESUMED = 34;

    /** 鉴权被拒绝 */
    public static final int AUTH_DENIED = 39;

    /** 验证码验证失败 */
    public static final int VERIFY_CODE_FAILED = 40;

    /** CTD结束 */
    public static final int CTD_ENDED = 41;

    /**命令格式错误*/
    public static final int COMMAND_FORMAT_ERROR = 400;

    /**Unauthorized(未鉴权)，可能是命令格式错误*/
    public static final int UNAUTHORIZED = 401;

    /**需要付费*/
    public static final int PAYMENT_REQUIRED = 402;

    /** 帐号或密码错误 */
    public static final int WRONG_CREDENTIALS_ALT = 403;

    /** 用户已经在其他地方登陆 */
    public static final int LOGGED_IN_ELSEWHERE = 404;

    /** 电话呼叫失败，失败原因：服务器故障 */
    public static final int CALL_SERVER_FAILED = 405;

    /** 不可接受 */
    public static final int NOT_ACCEPTABLE = 406;

    /** 打电话完成后，网络重连失败 */
    public static final int CALL_RECONNECT_FAILED = 407;

    /**成员数达到限制*/
    public static final int MEMBER_LIMIT_REACHED = 409;

    /** 发送短信失败，失败原因：网络故障 */
    public static final int SMS_SEND_NETWORK_FAILED = 410;

    /** 发送短信失败，失败原因：服务器故障 */
    public static final int SMS_SEND_SERVER_FAILED = 411;

    /** 被邀请者加入群组达到限制 */
    public static final int INVITEE_GROUP_LIMIT = 412;

    /** 发送短信失败，失败原因：对方接收短信失败 */
    public static final int SMS_RECIPIENT_FAILED = 413;

    /** 指定成员列表创建群组，成员个数超过限制 */
    public static final int GROUP_CREATE_MEMBER_LIMIT = 414;

    /**发送短信失败 */
    public static final int SMS_DELIVERY_FAILED = 413;

    /** 通讯录查询失败 */
    public static final int RECORD_QUERY_FAILED = 430;

    /** 通讯录下载失败 */
    public static final int RECORD_DOWNLOAD_FAILED = 431;

    /** 通讯录下载失败 */
    public static final int RECORD_FETCH_FAILED = 450;

    /** 帐号或密码错误 */
    public static final int WRONG_CREDENTIALS = 473;

    /** 刷新订阅错误 */
    public static final int SUBSCRIPTION_REFRESH_FAILED = 481;

    /** 群组guri已经存在 */
    public static final int GROUP_URI_EXISTS = 486;

    /** 服务错误 */
    public static final int SERVICE_ERROR = 500;

    /** 服务器拒绝服务,可能进入黑名单了 */
    public static final int SERVER_REJECTED = 501;

    /** 错误的网关 */
    public static final int BAD_GATEWAY = 502;
    
    /** Service Unavailable(无法提供服务) */
    public static final int SERVICE_UNAVAILABLE = 503;

    /** Server Time-out(信令超时) */
    public static final int SERVER_TIMEOUT = 504;

    /** 响应码 515 */
    public static final int RESPONSE_CODE_515 = 515;

    /** 服务器内部错误，无法登陆 */
    public static final int LOGIN_SERVER_ERROR = 521;

    /** 客户端无版本信息 */
    public static final int CLIENT_VERSION_MISSING = 602;

    /** 添加翼友失败 */
    public static final int ADD_FRIEND_FAILED = 703;

    /** 删除翼友失败 */
    public static final int DELETE_FRIEND_FAILED = 704;

    /** 创建翼友分组失败 */
    public static final int CREATE_FRIEND_GROUP_FAILED = 705;

    /** 删除翼友分组失败 */
    public static final int DELETE_FRIEND_GROUP_FAILED = 706;

    /** 修改翼友备注失败 */
    public static final int MODIFY_FRIEND_REMARK_FAILED = 707;

    /** 创建群组失败 */
    public static final int CREATE_GROUP_FAILED = 708;

    /** 删除群组失败 */
    public static final int DELETE_GROUP_FAILED = 709;

    /** 修改群组失败 */
    public static final int MODIFY_GROUP_FAILED = 710;

    /** 修改翼友分组名称失败 */
    public static final int RENAME_FRIEND_GROUP_FAILED = 711;

    /** 下载群组失败或群组为空 */
    public static final int DOWNLOAD_GROUP_FAILED = 712;

    /** 下载翼友失败或翼友为空 */
    public static final int DOWNLOAD_FRIEND_FAILED = 713;

    /** 获取或上传用户图标资源失败 */
    public static final int AVATAR_TRANSFER_FAILED = 714;

    /** 用户子查询失败 */
    public static final int USER_SUBQUERY_FAILED = 715;

    /** 服务器正在升级中，请稍候重试 */
    public static final int SERVER_UPGRADING = 888;

    /** 呼叫失败 */
    public static final int CALL_FAILED = 1000;

    /** 没有可用应用服务器 */
    public static final int NO_APP_SERVER = 1020;

    /** 所有应用服务器都已达到上限值 */
    public static final int APP_SERVERS_FULL = 1021;

    /** 所有应用服务器异常 */
    public static final int APP_SERVERS_ABNORMAL = 1022;

    /** 验证未通过 */
    public static final int VERIFICATION_FAILED = 1023;

    /** 被列入黑名单 */
    public static final int BLACKLISTED = 1024;

    /** 商家名不存在 */
    public static final int MERCHANT_NAME_MISSING = 1120;

    /** 商家名已存在 */
    public static final int MERCHANT_NAME_EXISTS = 1121;

    /** 圈域名不存在 */
    public static final int CIRCLE_DOMAIN_MISSING = 1130;

    /** 圈域名已存在 */
    public static final int CIRCLE_DOMAIN_EXISTS = 1131;

    /** 圈名称不存在 */
    public static final int CIRCLE_NAME_MISSING = 1140;

    /** 圈名称已存在 */
    public static final int CIRCLE_NAME_EXISTS = 1141;

    /** CTD访客鉴权失败 */
    public static final int CTD_VISITOR_AUTH_FAILED = 1151;

    /** 鉴权被拒绝 */
    public static final int AUTH_REJECTED = 1152;

    /** 呼叫失败 */
    public static final int CALL_ERROR = 1153;

    /** CTD业务序号不存在 */
    public static final int CTD_SERIAL_MISSING = 1154;

    /** CTD虚拟运营商ID不存在 */
    public static final int CTD_VIRTUAL_OPERATOR_MISSING = 1155;

    /** CTD号码不存在 */
    public static final int CTD_NUMBER_MISSING = 1156;

    /** aviNo不能为空 */
    public static final int AVI_NO_EMPTY = 1157;

    /** CTD呼叫正常 */
    public static final int CTD_CALL_NORMAL = 1160;

    /** CTD呼叫已结束 */
    public static final int CTD_CALL_ENDED = 1161;

    /** 参数错误 */
    public static final int PARAMETER_ERROR = 1190;


    /** 服务器忙 */
    public static final int SERVER_BUSY = 1200;

    /** 您输入的帐号不存在，请重新输入 */
    public static final int ACCOUNT_NOT_FOUND = 1211;
    /**
     * No case below handles 10000, so it gets the default prefix followed by the code. The same
     * holds for RESPONSE_CODE_515.
     */
    public static final int GUEST_ACCOUNT_EXIST= 10000;

    /** 分组数据没同步 */
    public static final int GROUP_DATA_NOT_SYNCED = 10406;

    /**
     * 通过错误码描述出错原因
     *
     * @param errorCode 错误码
     */
    private static String getDescription(final int errorCode) {
        // Starts equal to DEFAULT_DESCRIPTION. A code with no case returns this prefix followed
        // by the code: getDescription(9999) gives "操作失败,错误码:9999".
        String errCode = "操作失败,错误码:";
        // Each case label is one of the constants, so changing a constant's value moves the text
        // it returns. A new constant needs its own label here or it falls to the default branch.
        // Java rejects two labels with the same value, so constants that share a number can have
        // only one label between them.
        switch (errorCode) {
            // Code 0 has its own text, so a zero code does not produce the default prefix.
            case CONF_NOT_JOINED:
                errCode = "未加入电话会议，拒绝或者正忙";
                break;
            // Call-state codes come in pairs with equal text: 1 and 34 give 连续, 3 and 33 give 离开,
            // and 10 and 31 give 通话. A caller that needs the exact state must keep the number, not
            // the string.
            case CALL_CONTINUING:
                errCode = "连续";
                break;
            case CALL_LEFT:
                errCode = "离开";
                break;
            case CALL_ACTIVE:
                errCode = "通话";
                break;
            case CALL_WAITING:
                errCode = "等待";
                break;
            case CALL_BUSY:
                errCode = "忙";
                break;
            case CALL_NO_ANSWER:
                errCode = "无应答";
                break;
            case CALL_UNREACHABLE:
                errCode = "不可达";
                break;
            case ROUTE_FAILED:
                errCode = "路由失败";
                break;
            case NO_PERMISSION:
                errCode = "无权限";
                break;
            case INSUFFICIENT_BALANCE:
                errCode = "余额不足";
                break;
            case CALL_CONNECTED:
                errCode = "通话";
                break;
            case CALL_RINGING:
                errCode = "振铃";
                break;
            case CALL_HUNG_UP:
                errCode = "离开";
                break;
            case CALL_RESUMED:
                errCode = "连续";
                break;
            // This code (39) and AUTH_REJECTED (1152) further down both return 鉴权被拒绝.
            case AUTH_DENIED:
                errCode = "鉴权被拒绝";
                break;
            case VERIFY_CODE_FAILED:
                errCode = "验证码验证失败";
                break;
            case CTD_ENDED:
                errCode = "CTD结束";
                break;
            // Codes 400 to 414 follow the constants in order, except 408, which has no constant
            // and so reaches the default branch: getDescription(408) gives 操作失败,错误码:408.
            case COMMAND_FORMAT_ERROR:
                errCode = "命令格式错误";
                break;
            case UNAUTHORIZED:
                errCode = "Unauthorized(未鉴权)，可能是命令格式错误";
                break;
            case PAYMENT_REQUIRED:
                errCode = "需要付费";
                break;
            // Two stacked labels share one branch. With no statement between them, 403 falls
            // through to the 473 label, so both return 帐号或密码错误.
            case WRONG_CREDENTIALS_ALT:
            case WRONG_CREDENTIALS:
                errCode = "帐号或密码错误";
                break;
            case LOGGED_IN_ELSEWHERE:
                errCode = "用户已经在其他地方登陆";
                break;
            case CALL_SERVER_FAILED:
                errCode = "电话呼叫失败，失败原因：服务器故障";
                break;
            case NOT_ACCEPTABLE:
                errCode = "不可接受";
                break;
            case CALL_RECONNECT_FAILED:
                errCode = "打电话完成后，网络重连失败";
                break;
            case MEMBER_LIMIT_REACHED:
                errCode = "成员数达到限制";
                break;
            case SMS_SEND_NETWORK_FAILED:
                errCode = "发送短信失败，失败原因：网络故障";
                break;
            case SMS_SEND_SERVER_FAILED:
                errCode = "发送短信失败，失败原因：服务器故障";
                break;
            case INVITEE_GROUP_LIMIT:
                errCode = "被邀请者加入群组达到限制";
                break;
            // This label carries 413, which SMS_RECIPIENT_FAILED also holds. That constant cannot
            // get a label of its own, so getDescription(SMS_RECIPIENT_FAILED) returns this same
            // 对方接收短信失败 text.
            case SMS_DELIVERY_FAILED:
                errCode = "发送短信失败，失败原因：对方接收短信失败";
                break;
            case GROUP_CREATE_MEMBER_LIMIT:
                errCode = "指定成员列表创建群组，成员个数超过限制";
                break;
            // Codes 430, 431 and 450 each return a text ending in 可能不存在数据, and 431 and 450 return
            // identical strings.
            case RECORD_QUERY_FAILED:
                errCode = "通讯录查询失败，可能不存在数据";
                break;
            case RECORD_DOWNLOAD_FAILED:
                errCode = "通讯录下载失败，可能不存在数据";
                break;
            case RECORD_FETCH_FAILED:
                errCode = "通讯录下载失败，可能不存在数据";
                break;
            case SUBSCRIPTION_REFRESH_FAILED:
                errCode = "刷新订阅错误";
                break;
            case GROUP_URI_EXISTS:
                errCode = "群组guri已经存在";
                break;
            // Codes 500 to 504 are consecutive. The 503 and 504 texts keep the English status
            // phrase beside the Chinese.
            case SERVICE_ERROR:
                errCode = "服务错误";
                break;
            case SERVER_REJECTED:
                errCode = "服务器拒绝服务，可能进入黑名单了";
                break;
            case BAD_GATEWAY:
                errCode = "错误的网关";
                break;
            case SERVICE_UNAVAILABLE:
                errCode = "Service Unavailable(无法提供服务)";
                break;
            case SERVER_TIMEOUT:
                errCode = "Server Time-out(信令超时)";
                break;
            case LOGIN_SERVER_ERROR:
                errCode = "服务器内部错误，无法登陆";
                break;
            case CLIENT_VERSION_MISSING:
                errCode = "客户端无版本信息";
                break;
            // Codes 703 to 715 form an unbroken run, each with a distinct text, so any value in
            // that range returns a specific message rather than the prefix.
            case ADD_FRIEND_FAILED:
                errCode = "添加翼友失败";
                break;
            case DELETE_FRIEND_FAILED:
                errCode = "删除翼友失败";
                break;
            case CREATE_FRIEND_GROUP_FAILED:
                errCode = "创建翼友分组失败";
                break;
            case DELETE_FRIEND_GROUP_FAILED:
                errCode = "删除翼友分组失败";
                break;
            case MODIFY_FRIEND_REMARK_FAILED:
                errCode = "修改翼友备注失败";
                break;
            case CREATE_GROUP_FAILED:
                errCode = "创建群组失败";
                break;
            case DELETE_GROUP_FAILED:
                errCode = "删除群组失败";
                break;
            case MODIFY_GROUP_FAILED:
                errCode = "修改群组失败";
                break;
            case RENAME_FRIEND_GROUP_FAILED:
                errCode = "修改翼友分组名称失败";
                break;
            case DOWNLOAD_GROUP_FAILED:
                errCode = "下载群组失败或群组为空";
                break;
            case DOWNLOAD_FRIEND_FAILED:
                errCode = "下载翼友失败或翼友为空";
                break;
            case AVATAR_TRANSFER_FAILED:
                errCode = "获取或上传用户图标资源失败";
                break;
            case USER_SUBQUERY_FAILED:
                errCode = "用户子查询失败";
                break;
            case SERVER_UPGRADING:
                errCode = "服务器正在升级中，请稍候重试";
                break;
            // This code (1000) and CALL_ERROR (1153) below both return 呼叫失败.
            case CALL_FAILED:
                errCode = "呼叫失败";
                break;
            // Codes 1020 to 1024 are contiguous. No label covers 1025 through 1119, so those
            // values take the default.
            case NO_APP_SERVER:
                errCode = "没有可用应用服务器";
                break;
            case APP_SERVERS_FULL:
                errCode = "所有应用服务器都已达到上限值";
                break;
            case APP_SERVERS_ABNORMAL:
                errCode = "所有应用服务器异常";
                break;
            case VERIFICATION_FAILED:
                errCode = "验证未通过";
                break;
            case BLACKLISTED:
                errCode = "被列入黑名单";
                break;
            case MERCHANT_NAME_MISSING:
                errCode = "商家名不存在";
                break;
            case MERCHANT_NAME_EXISTS:
                errCode = "商家名已存在";
                break;
            case CIRCLE_DOMAIN_MISSING:
                errCode = "圈域名不存在";
                break;
            case CIRCLE_DOMAIN_EXISTS:
                errCode = "圈域名已存在";
                break;
            case CIRCLE_NAME_MISSING:
                errCode = "圈名称不存在";
                break;
            case CIRCLE_NAME_EXISTS:
                errCode = "圈名称已存在";
                break;
            // Codes 1151 to 1157 are contiguous. 1158 and 1159 have no label and take the default,
            // and 1160 and 1161 follow.
            case CTD_VISITOR_AUTH_FAILED:
                errCode = "CTD访客鉴权失败";
                break;
            case AUTH_REJECTED:
                errCode = "鉴权被拒绝";
                break;
            case CALL_ERROR:
                errCode = "呼叫失败";
                break;
            case CTD_SERIAL_MISSING:
                errCode = "CTD业务序号不存在";
                break;
            case CTD_VIRTUAL_OPERATOR_MISSING:
                errCode = "CTD虚拟运营商ID不存在";
                break;
            case CTD_NUMBER_MISSING:
                errCode = "CTD号码不存在";
                break;
            case AVI_NO_EMPTY:
                errCode = "aviNo不能为空";
                break;
            case CTD_CALL_NORMAL:
                errCode = "CTD呼叫正常";
                break;
            case CTD_CALL_ENDED:
                errCode = "CTD呼叫已结束";
                break;
            case PARAMETER_ERROR:
                errCode = "参数错误";
                break;
            // This label is matched after 1190 although its constant is declared near the top.
            // Since each value has at most one label, label order does not change which branch a
            // value selects.
            case SYSTEM_CAPACITY_FULL:
                errCode = "当前系统容量已满，开户失败";
                break;
            // This code is 1200, one above SYSTEM_CAPACITY_FULL (1199), and the two texts differ,
            // so a code that is off by one gives a different message.
            case SERVER_BUSY:
                errCode = "服务器忙";
                break;
            case ACCOUNT_NOT_FOUND:
                errCode = "您输入的帐号不存在，请重新输入";
                break;
            case GROUP_DATA_NOT_SYNCED:
                errCode = "分组数据没同步";
                break;

            // Negative, unlisted or unknown codes get the prefix followed by the code.
            default:
                // This assignment replaces the initial string, so that initial value is never
                // returned unchanged. The int is appended in decimal with its sign:
                // getDescription(-5) gives 操作失败,错误码:-5.
                errCode = DEFAULT_DESCRIPTION + errorCode;
                break;

        }

        // Runs once after the switch for every code, default included, so each lookup also
        // triggers this refresh before the string is returned.
        ClientInfo.refresh();
        // Never null, because every path assigns a non-null string.
        return errCode;
    }
}
