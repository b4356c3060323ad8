package com.norlevio.ds.service;

import com.norlevio.ds.dto.AddressInfo;
import com.norlevio.ds.dto.CallLogItem;
import com.norlevio.ds.dto.CommentInfo;
import com.norlevio.ds.dto.DSResult;
import com.norlevio.ds.dto.EventInfo;
import com.norlevio.ds.dto.FriendInfo;
import com.norlevio.ds.dto.LbsUser;
import com.norlevio.ds.dto.RegistParams;
import com.norlevio.ds.dto.SecurityCode;
import com.norlevio.ds.dto.SmsInfo;
import com.norlevio.ds.dto.UserInfo;
import com.norlevio.ds.dto.UserLoginInfo;
import com.norlevio.ds.dto.WallContent;
import com.norlevio.ds.dto.WeiboAccount;
import com.norlevio.ds.dto.XyInfo;
import com.norlevio.ds.dto.YPFileInfo;

public interface DSService {
	
	/**
	 * 首先登陆认证
	 * @param secode
	 * @param userId
	 * @param token 
	 * @return
	 */
	DSResult queryECPUserInfo(SecurityCode secode,String userId,String token); 
	/**
	 * 用户登录
	 * @param secode
	 * @param userBean
	 * @param type
	 * @return
	 */
	DSResult userLogin(SecurityCode secode,UserLoginInfo userBean,int type);
	/**
	 * 注册ECP账号
	 * @param securityCode
	 * @param phone
	 * @param pwd
	 * @return
	 */
	DSResult regYLAccount(SecurityCode securityCode,String phone,String pwd);
	/**
	 * 完善用户信息
	 * @param secode
	 * @param userBean
	 * @return
	 */
	DSResult editUserInfo(SecurityCode secode,UserInfo userBean);
	/**
	 * 查询学校接口
	 * @param secode
	 * @param school
	 * @return
	 */
	DSResult querySchoolName(SecurityCode secode,String school);
	/**
	 * 完善用户学校等二次信息
	 * @param secode
	 * @param school
	 * @param schoolbid
	 * @param college
	 * @return
	 */
	DSResult modifyECPUserEduInfo(SecurityCode secode,String school,String schoolbid,String college);
	/**
	 * 完善用户学校详细信息
	 * @param secode
	 * @param userid
	 * @param zy
	 * @param jb
	 * @return
	 */
	DSResult modifyECPUserWorkInfo(SecurityCode secode,String userid,String zy,String jb);
	/**
	 * 备份通讯录
	 * @param secode
	 * @param addres
	 * @param userId
	 * @return
	 */
	DSResult backUpAddress(SecurityCode secode,AddressInfo[] addres,long userId);
	/**
	 * 查询用户数目 
	 *
	 */
	DSResult queryNums(SecurityCode secode,long uesrId);
	/**
	 * 通过ECP用户id查询我的豆丝vid
	 *
	 */
	DSResult queryPrizeEvent(SecurityCode secode,String activityId,String userid) ;
 	/**
 	 * 中奖后用户填写信息
 	 */
 	DSResult queryPrizeEvent(SecurityCode secode,String activityId,String username,String sex,int tel,String qqnum,
								             int dsvid,String address,int type) ; 
 	/**
	 * 查询网盘空间接口
	 *
	 */
	DSResult queryFileServer(SecurityCode secode,long userId);
	/**
	 * 上传文件至DS接口  
	 *
	 */
	DSResult addFiles(SecurityCode secode,long userId,YPFileInfo yPInfo);
	/**
	 * 文件列表查询
	 *
	 */
	DSResult queryFiles(SecurityCode secode,long userId,int folderId);
	/**
	 * 文件夹文件查询
	 *
	 */
	DSResult queryFilesByFolderID(SecurityCode secode,long userId,int folderId,String folderName);
	/**
	 * 查询网络文件
	 *
	 */
	DSResult queryNetFile(SecurityCode secode,long id,String name,int urlType,int page);
	/**
	 * 删除多媒体
	 *
	 */
	DSResult deleteMedia(SecurityCode secode,long userId,long type,int mediaType);
	/**
	 * 查询多媒体
	 *
	 */	
	DSResult queryMediaInfo(SecurityCode secode,long userId,long mediaId,long cloudId,int ifCloud);
	DSResult retweetMedia(SecurityCode secode,long userId,long mediaId,int ifCloud,String text);
 	DSResult praiseMediaInfo(SecurityCode secode,long userId,long mediaId,int ifCloud);
	/**
	 * 主题查询
	 *
	 */
	DSResult queryTheme(SecurityCode secode,long id);
	/**
	 * 生成短url
	 *
	 */
	DSResult createShortUrl(SecurityCode secode,String url);
	/**
	 * 使用 短url 查询文件的接口
	 *
	 */
	DSResult queryFileUrlByShortUrl(SecurityCode secode, String inputSkey, String inputUserId);
	/**
	 * 使用短url查询普通地址的接口
	 *
	 */
	DSResult queryComonUrlByShortUrl(SecurityCode secode,String inputSkey);
	/**
	 * 上传微博账号接口
	 * 
	 */
	DSResult bindWeiboAccount(SecurityCode secode,String access_token,String expires_in,WeiboAccount wbBean,String weiboId);
	/**
	 * 关联新浪微博
	 * @param secode
	 * @param access_token
	 * @param rp
	 * @return
	 */
	DSResult registWeiBo(SecurityCode secode,String access_token,RegistParams rp);
	/**
	 * 上传微博好友关系图
	 * @param secode
	 * @param userId
	 * @param list
	 * @return
	 */
	DSResult uploadFriendRelation(SecurityCode secode,String userId,FriendInfo[] list);
	/**
	 * 上传微博用户好友
	 * @param secode
	 * @param uid
	 * @param cursor
	 * @param friendlist
	 * @return
	 */
	DSResult wbFriendsUpload(SecurityCode secode,String uid,int cursor,String friendlist);
	/**
	 * 查询用户微博好友关系图
	 * @param secode
	 * @param uid
	 * @param cursor
	 * @return
	 */
	DSResult getWbFriends(SecurityCode secode,String uid,int cursor);
	/**
	 * 通知ds云端网盘文件同步
	 * @param secode
	 * @param userid
	 * @param mobileCode
	 * @param platFormType
	 * @return
	 */
	DSResult notifySyncFiles(SecurityCode secode,long userid,String mobileCode,int platFormType);
 	/**
 	 * 进入会圈
 	 */
 	DSResult userEnterCycle(SecurityCode secode, String cycleId, long userId, int status, String post);
 	/**
 	 * 退出会圈
 	 */
 	DSResult userQuitCycle(SecurityCode secode, String cycleId, long userId, int status, String post);
 	 
 	/**
 	 * 云会圈创建接口
 	 */
 	DSResult cycleCreate(SecurityCode secode, String cycleId, int cycleLv, String cycleName, String userId, String post);
 	
 	/**
 	 * 获取云会圈人员列表接口
 	 */
 	DSResult getCycleUserids(SecurityCode secode, String cycleId);
 	
 	DSResult hitEggs(SecurityCode secode,String eggId,String userId,String eggHandSelName,String eggHandSelPhone,String eggHandSelAddr);
 	
 	DSResult queryPushDMStatus(SecurityCode secode,String userId, int platformType);
 	
 	/**
 	 * 设置多媒体推送开关接口
 	 */
 	DSResult setPushDM(SecurityCode secode,String userId, int platformType,int type,int ds);
 	
 	/**
 	 * 配置学校id
 	 */
 	DSResult setSchool(SecurityCode secode, long userId, int schoolId);
 	
 	/**
	 * 上传文件通知
	 * @param secode 
	 * @param userId 用户id
	 * @param updateType 更新类型
	 * @return
	 */
 	DSResult notifyFilesUpdate(SecurityCode secode,long userId, long scope, int updateType, int isUpload, String attachIds);
 	
 	DSResult queryWallContent(SecurityCode secode, long userId,int page,int pageSize,String lbsPre);
 	
 	DSResult sharePost(SecurityCode secode,long userId,long id,String title,String description,int clickable,int shareType);
 	DSResult delPost(SecurityCode sc,long uid,long uuid,long lbsId);
 	DSResult postWallReport(SecurityCode sc,long uid,long uuid,int type,String info,String ic);
 	DSResult queryNewMediaNum(SecurityCode sc,long uid,long lbsId);
 	DSResult postWallComment(SecurityCode sc,long uuid,CommentInfo cmtInfo,int type);
 	DSResult queryMediaWall(SecurityCode sc,long userId,long lbsId,long count);
 	DSResult queryMediaWallByIDs(SecurityCode sc,long uuid,String[] lbs);
 	DSResult queryWallComment(SecurityCode sc,long uuid,long lbsReplyId,int qt,int count);
 	
 	DSResult queryShakeUser(SecurityCode sc,LbsUser lbsUser,String lbsPre);
 	
 	DSResult postMediaWall(SecurityCode secode, WallContent wc,long uid,int type,long lbsId);
 	
 	DSResult backupCallLog(SecurityCode secode, CallLogItem[] callLogs, long uid);
 	DSResult recoverCallLog(SecurityCode secode, long uid);
 	
 	DSResult backupSms(SecurityCode secode, SmsInfo[] smsInfo, long uid);
 	DSResult recoverSms(SecurityCode secode, long uid);
 	
 	DSResult recoverAddress(SecurityCode secode, long uid, String pagenum);
 	
 	DSResult postWall(SecurityCode secode,WallContent content,XyInfo s,long userId,int type,long tagId,String lbsPre);
 	
 	DSResult addEvent(SecurityCode secode, EventInfo eventBean, String[] lbsPre);
 	
 	DSResult hitEggsShare(SecurityCode secode, String videoId, String fromId, String fromAppString, int fromAppInt);
}
