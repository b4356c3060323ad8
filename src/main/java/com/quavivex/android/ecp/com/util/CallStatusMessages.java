/*
 * Maps call and signalling status codes to Chinese messages. A known code selects a fixed text,
 * and any other code returns a generic failure prefix followed by the code. Codes such as 1200 and 1211 also appear in
 * ResultCodeMessages with different meanings, so a caller must pick the table that matches where
 * the code came from.
 */
package com.quavivex.android.ecp.com.util;

public final class CallStatusMessages {

	// 返回错误描述
	public static String getCallStatusMessage(int resultCode) {
		// An unknown code returns this prefix followed by the number itself.
		String resultMessage = "操作失败,错误码:";
		switch (resultCode) {
		// Code 0 is a real status here rather than success: it means the member did not join the
		// conference.
		case 0:
			resultMessage = "未加入电话会议，拒绝或者正忙";
			break;
		case 1:
			// Several texts repeat under different codes: 1 and 34, 3 and 33, 10 and 31, 39 and
			// 1152, 431 and 450, and 1000 and 1153. The message therefore does not identify the
			// code.
			resultMessage = "连续";
			break;
		case 3:
			resultMessage = "离开";
			break;
		case 10:
			resultMessage = "通话";
			break;
		case 12:
			resultMessage = "等待";
			break;
		// Codes 21 to 28 describe why a call did not connect, such as busy, no answer, unreachable
		// or low balance.
		case 21:
			resultMessage = "忙";
			break;
		case 22:
			resultMessage = "无应答";
			break;
		case 23:
			resultMessage = "不可达";
			break;
		case 24:
			resultMessage = "路由失败";
			break;
		case 27:
			resultMessage = "无权限";
			break;
		case 28:
			resultMessage = "余额不足";
			break;
		case 31:
			resultMessage = "通话";
			break;
		case 32:
			resultMessage = "振铃";
			break;
		case 33:
			resultMessage = "离开";
			break;
		case 34:
			resultMessage = "连续";
			break;
		case 39:
			resultMessage = "鉴权被拒绝";
			break;
		case 40:
			resultMessage = "验证码验证失败";
			break;
		case 41:
			resultMessage = "CTD结束";
			break;
		// The 400 to 504 range mixes protocol-level errors with failures of SMS, group and
		// address-book operations.
		case 400:
			resultMessage = "命令格式错误";
			break;
		case 401:
			resultMessage = "Unauthorized(未鉴权)，可能是命令格式错误";
			break;
		case 402:
			resultMessage = "需要付费";
			break;
		// 403 falls through and shares the account-or-password text with 473.
		case 403:
		case 473:
			resultMessage = "帐号或密码错误";
			break;
		case 404:
			resultMessage = "用户已经在其他地方登陆";
			break;
		case 405:
			resultMessage = "电话呼叫失败，失败原因：服务器故障";
			break;
		case 406:
			resultMessage = "不可接受";
			break;
		case 407:
			resultMessage = "打电话完成后，网络重连失败";
			break;
		case 409:
			resultMessage = "成员数达到限制";
			break;
		case 410:
			resultMessage = "发送短信失败，失败原因：网络故障";
			break;
		case 411:
			resultMessage = "发送短信失败，失败原因：服务器故障";
			break;
		case 412:
			resultMessage = "被邀请者加入群组达到限制";
			break;
		case 413:
			resultMessage = "发送短信失败，失败原因：对方接收短信失败";
			break;
		case 414:
			resultMessage = "指定成员列表创建群组，成员个数超过限制";
			break;
		case 430:
			resultMessage = "通讯录查询失败，可能不存在数据";
			break;
		case 431:
			resultMessage = "通讯录下载失败，可能不存在数据";
			break;
		case 450:
			resultMessage = "通讯录下载失败，可能不存在数据";
			break;
		case 481:
			resultMessage = "刷新订阅错误";
			break;
		case 486:
			resultMessage = "群组guri已经存在";
			break;
		case 500:
			resultMessage = "服务错误";
			break;
		case 501:
			resultMessage = "服务器拒绝服务，可能进入黑名单了";
			break;
		case 502:
			resultMessage = "错误的网关";
			break;
		case 503:
			resultMessage = "Service Unavailable(无法提供服务)";
			break;
		case 504:
			resultMessage = "Server Time-out(信令超时)";
			break;
		case 521:
			resultMessage = "服务器内部错误，无法登陆";
			break;
		case 602:
			resultMessage = "客户端无版本信息";
			break;
		// Codes 703 to 715 report failed friend, group, download and icon operations.
		case 703:
			resultMessage = "添加好友失败";
			break;
		case 704:
			resultMessage = "删除好友失败";
			break;
		case 705:
			resultMessage = "创建好友分组失败";
			break;
		case 706:
			resultMessage = "删除好友分组失败";
			break;
		case 707:
			resultMessage = "修改好友备注失败";
			break;
		case 708:
			resultMessage = "创建群组失败";
			break;
		case 709:
			resultMessage = "删除群组失败";
			break;
		case 710:
			resultMessage = "修改群组失败";
			break;
		case 711:
			resultMessage = "修改好友分组名称失败";
			break;
		case 712:
			resultMessage = "下载群组失败或群组为空";
			break;
		case 713:
			resultMessage = "下载好友失败或好友为空";
			break;
		case 714:
			resultMessage = "获取或上传用户图标资源失败";
			break;
		case 715:
			resultMessage = "用户子查询失败";
			break;
		case 888:
			resultMessage = "服务器正在升级中，请稍候重试";
			break;
		// The four-digit codes cover call setup, server allocation, merchant and circle names, and
		// CTD call states. Among them, 1160 and 1161 are normal states rather than errors.
		case 1000:
			resultMessage = "呼叫失败";
			break;
		case 1020:
			resultMessage = "没有可用应用服务器";
			break;
		case 1021:
			resultMessage = "所有应用服务器都已达到上限值";
			break;
		case 1022:
			resultMessage = "所有应用服务器异常";
			break;
		case 1023:
			resultMessage = "验证未通过";
			break;
		case 1024:
			resultMessage = "被列入黑名单";
			break;
		case 1120:
			resultMessage = "商家名不存在";
			break;
		case 1121:
			resultMessage = "商家名已存在";
			break;
		case 1130:
			resultMessage = "圈域名不存在";
			break;
		case 1131:
			resultMessage = "圈域名已存在";
			break;
		case 1140:
			resultMessage = "圈名称不存在";
			break;
		case 1141:
			resultMessage = "圈名称已存在";
			break;
		case 1151:
			resultMessage = "CTD访客鉴权失败";
			break;
		case 1152:
			resultMessage = "鉴权被拒绝";
			break;
		case 1153:
			resultMessage = "呼叫失败";
			break;
		case 1154:
			resultMessage = "CTD业务序号不存在";
			break;
		case 1155:
			resultMessage = "CTD虚拟运营商ID不存在";
			break;
		case 1156:
			resultMessage = "CTD号码不存在";
			break;
		case 1157:
			resultMessage = "aviNo不能为空";
			break;
		case 1160:
			resultMessage = "CTD呼叫正常";
			break;
		case 1161:
			resultMessage = "CTD呼叫已结束";
			break;
		case 1190:
			resultMessage = "参数错误";
			break;
		case 1199:
			resultMessage = "当前系统容量已满，开户失败";
			break;
		case 1200:
			resultMessage = "服务器忙";
			break;
		case 1211:
			resultMessage = "您输入的帐号不存在，请重新输入";
			break;

		// Any code not listed, such as 2 or 999, yields the prefix followed by the code.
		default:
			resultMessage = resultMessage + resultCode;
			break;
		}

		return resultMessage;
	}
}
