/*
 * Maps numeric result codes from the server to Chinese messages for display. A known code selects
 * a fixed text, and any other code falls back to a generic failure prefix followed by the code.
 */
package com.quavivex.android.ecp.com.util;

public final class ResultCodeMessages {

	// 返回错误描述
	public static String getResultMessage(int resultCode) {
		// An unknown code gets this prefix followed by the number itself.
		String resultMessage = "操作失败,错误码:";
		switch (resultCode) {
		// Several codes read as success: 200, 1100, 6000 and, in effect, 7013. The method does not
		// classify codes; it only picks the text.
		case 200:
			resultMessage = "成功";
			break;
		// Codes 2 to 11 cover session, transaction, service-name and busy errors. Code 1 and other
		// unlisted values in that range fall to the default.
		case 2:
			resultMessage = "会话控制错误";
			break;
		case 3:
			resultMessage = "事务控制错误";
			break;
		case 4:
			resultMessage = "服务名错误";
			break;
		case 5:
			resultMessage = "命令码非法";
			break;
		case 6:
			resultMessage = "系统内部错误";
			break;
		case 7:
			resultMessage = "参数输入错误";
			break;
		case 8:
			resultMessage = "会话ID错误";
			break;
		case 9:
			resultMessage = "事务ID错误";
			break;
		case 10:
			resultMessage = "该会话数已满";
			break;
		case 11:
			resultMessage = "系统忙";
			break;
		case 1001:
			resultMessage = "业务号码不是电信号码";
			break;
		case 1002:
			resultMessage = "业务号码开通ECP业务冲突";
			break;
		case 1003:
			resultMessage = "业务号码资产欠费";
			break;
		// This text is the same as for 1611, and 1510 shares its text with 2001, so the message
		// alone cannot tell those codes apart.
		case 1004:
			resultMessage = "参数错误";
			break;
		case 1100:
			resultMessage = "操作成功";
			break;
		case 1101:
			resultMessage = "已存在该ECP用户";
			break;
		case 1110:
			resultMessage = "存在开户阶段或销户阶段的记录（尚未开户成功或尚未销户成功）";
			break;
		case 1200:
			resultMessage = "企业不存在";
			break;
		case 1201:
			resultMessage = "企业ID为数字类型";
			break;
		case 1210:
			resultMessage = "企业ID不能为空";
			break;
		case 1211:
			resultMessage = "该企业下不存在该记录";
			break;
		case 1300:
			resultMessage = "代理商不存在";
			break;
		case 1301:
			resultMessage = "代理商ID为数字类型";
			break;
		case 1310:
			resultMessage = "代理商ID不能为空";
			break;
		case 1311:
			resultMessage = "操作类型不能为空或操作错误";
			break;
		case 1400:
			resultMessage = "该手机号码已注册，请更换其他号码。（你也可以在登录界面找回密码）";
			break;
		case 1401:
			resultMessage = "号码应为数字类型";
			break;
		case 1410:
			resultMessage = "业务号码不能为空值";
			break;
		case 1411:
			resultMessage = "链接地址不能为空";
			break;
		case 1500:
			resultMessage = "用户名不能为空";
			break;
		case 1501:
			resultMessage = "域名不能为空";
			break;
		case 1510:
			resultMessage = "用户类型不能为空";
			break;
		case 1511:
			resultMessage = "流水号不能为空或已经存在";
			break;
		case 1600:
			resultMessage = "当前手机号码已经注册，请登录";
			break;
		case 1601:
			resultMessage = "登录名不能为空";
			break;
		case 1610:
			resultMessage = "移动号码为数字类型";
			break;
		case 1611:
			resultMessage = "参数错误";
			break;
		case 1700:
			resultMessage = "密码不能为空";
			break;
		case 1701:
			resultMessage = "套餐包优惠不能为空或不符合要求";
			break;
		case 1710:
			resultMessage = "折扣率应为数字类型";
			break;
		case 1711:
			resultMessage = "套餐包/折扣率不能同时为空";
			break;
		case 1800:
			resultMessage = "数据库执行失败";
			break;
		case 2001:
			resultMessage = "用户类型不能为空";
			break;
		case 2011:
			resultMessage = "用户类型不符合要求";
			break;
		case 3000:
			resultMessage = "号码长度错误";
			break;
		case 4002:
			resultMessage = "域名和类型不匹配";
			break;
		case 6000:
			resultMessage = "开户成功、修改密码成功";
			break;
		case 6001:
			resultMessage = "开户帐号已存在";
			break;
		case 6002:
			resultMessage = "业务服务器忙";
			break;
		case 6003:
			resultMessage = "开户失败";
			break;
		case 7001:
			resultMessage = "开户CRM受理失败";
			break;
		case 7002:
			resultMessage = "开户CRM再受理失败";
			break;
		case 7003:
			resultMessage = "销户中";
			break;
		case 7004:
			resultMessage = "变更(或设置用户信息)已审核";
			break;
		case 7005:
			resultMessage = "变更(或设置用户信息)CRM受理失败";
			break;
		case 7006:
			resultMessage = "变更(或设置用户信息)CRM再受理失败";
			break;
		case 7013:
			resultMessage = "已审核";
			break;
		case 7014:
			resultMessage = "回退";
			break;
		case 7015:
			resultMessage = "撤销";
			break;
		case 7016:
			resultMessage = "待审核";
			break;
		case 7017:
			resultMessage = "变更(或设置用户信息)待审核";
			break;
		case 9999:
			resultMessage = "其他错误";
			break;
		// The generic prefix is followed by the code, for example for getResultMessage(12) or for
		// any negative code.
		default:
			resultMessage = resultMessage + resultCode;
			break;
		}

		return resultMessage;
	}
}
