package unnamed;

import android.content.Context;

import java.util.ArrayList;

import logic.model.WeiboFriendInfo;

/**
 * Base of the share platform clients (RenrenClient, TencentWeiboApi): the app key and secret, the
 * sign-in tokens, the friend lists and the posts, and the result of the last call.
 */
public abstract class BaseWeiboApi {
	protected String appKey;
	protected String appSecret;
	protected MessageEntry2 lastResult;
	/** The account's sign-in name and password of a password grant. */
	protected String appName;
	protected String appVersion;

	/** A failed result carrying the platform's error code. */
	protected MessageEntry2 createStatusFailure(int errcode) {
		MessageEntry2 result = new MessageEntry2(false, null);
		result.createDetail(errcode, 0, String.valueOf(errcode));
		return result;
	}

	public abstract String getAuthorizationUrl();

	public abstract void init(Context context, AuthCallback callback);

	public abstract OAuthToken getSavedAccessToken();

	public abstract OAuthToken refreshAccessToken();

	public abstract OAuthToken getRequestToken();

	public abstract OAuthToken getAccessToken(OAuthToken token, String verifier);

	public abstract PagedResult getFansList(String user, int startPageIndex, int pageSize);

	public abstract PagedResult getFriendsList(String user, int startPageIndex, int pageSize);

	public abstract PagedResult getBilateralFriendsList(String user, int startPageIndex, int pageSize);

	public abstract ArrayList searchFriends(String nickName);

	public abstract WeiboFriendInfo getUserInfo(String userId);

	public abstract MessageEntry2 addShare(String content);

	public abstract MessageEntry2 addAudio(String audioId, String content);

	public abstract MessageEntry2 addPicture(String picId, String picPath);

	public abstract MessageEntry2 deleteShare(String shareId);

	protected abstract MessageEntry2 parseResponse(int statusCode, String response, int errcode);
}
