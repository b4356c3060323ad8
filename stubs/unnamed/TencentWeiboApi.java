package unnamed;

import android.content.Context;

import java.util.ArrayList;

import logic.model.WeiboFriendInfo;

/**
 * Stand-in for the Tencent weibo client (the platform's OAuth sign-in and API), which is not
 * rebuilt here: it hands out no token, so the account is never signed in, and every call answers
 * with a failed result.
 */
public final class TencentWeiboApi extends BaseWeiboApi {
	private MessageEntry2 notSignedIn() {
		lastResult = new MessageEntry2(false, "not signed in");
		return lastResult;
	}

	@Override
	public final String getAuthorizationUrl() {
		return null;
	}

	@Override
	public final void init(Context context, AuthCallback callback) {
	}

	@Override
	public final OAuthToken getSavedAccessToken() {
		return null;
	}

	@Override
	public final OAuthToken refreshAccessToken() {
		return null;
	}

	@Override
	public final OAuthToken getRequestToken() {
		return null;
	}

	@Override
	public final OAuthToken getAccessToken(OAuthToken token, String verifier) {
		return null;
	}

	@Override
	public final PagedResult getFansList(String user, int startPageIndex, int pageSize) {
		return null;
	}

	@Override
	public final PagedResult getFriendsList(String user, int startPageIndex, int pageSize) {
		return null;
	}

	@Override
	public final PagedResult getBilateralFriendsList(String user, int startPageIndex, int pageSize) {
		return null;
	}

	@Override
	public final ArrayList searchFriends(String nickName) {
		return new ArrayList();
	}

	@Override
	public final WeiboFriendInfo getUserInfo(String userId) {
		return null;
	}

	@Override
	public final MessageEntry2 addShare(String content) {
		return notSignedIn();
	}

	@Override
	public final MessageEntry2 addAudio(String audioId, String content) {
		return notSignedIn();
	}

	@Override
	public final MessageEntry2 addPicture(String picId, String picPath) {
		return notSignedIn();
	}

	@Override
	public final MessageEntry2 deleteShare(String shareId) {
		return notSignedIn();
	}

	@Override
	protected final MessageEntry2 parseResponse(int statusCode, String response, int errcode) {
		return notSignedIn();
	}
}
