/*
 * Talks to a signed REST endpoint and an OAuth token endpoint. It posts status text, feed links
 * and photo uploads, and reads a user's profile and friend list, turning each reply into a
 * MessageEntry2 or a WeiboFriendInfo. Each request first calls loadAccessToken, which reads the
 * logged-in account's stored token and may refresh it and rewrite its row. The request then starts
 * from newBaseBundle plus its method-specific keys, is signed through
 * CommonUtils.buildSortedParams and md5Hex, and is posted. parseResponse maps the HTTP status and
 * the body's error_code to an outcome and stores it in the inherited lastResult, which
 * getSavedAccessToken reads after its own password-grant request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavivex.android.ecp.MainFrontActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import logic.model.WeiboFriendInfo;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BaseWeiboApi for one service. The inherited fields appKey, appSecret, appName,
 * appVersion and lastResult carry credentials and the most recent outcome between calls.
 */
public final class RenrenClient extends BaseWeiboApi {
	private static final String API_URL = "http://api.renren.com/restserver.do";
	private static final String OAUTH_TOKEN_URL = "https://graph.renren.com/oauth/token";
	/**
	 * Joined with single spaces into the scope form field of the password grant in
	 * getSavedAccessToken.
	 */
	private static final String OAUTH_SCOPES[] = { "publish_feed", "create_album", "photo_upload", 
			"read_user_album","status_update", "publish_share " };
	/**
	 * Joined with single spaces into the fields parameter of users.getInfo. getUserInfo reads most
	 * of these keys back from each returned user object.
	 */
	private static final String USER_FIELDS[] = { "uid", "name", "sex", "birthday", "headurl", "hometown_location", "work_history", "university_history" };

	/**
	 * Used in two ways: as a plain substring test on the raw body, and as the JSON key whose long
	 * value selects the failure message in parseResponse.
	 */
	private static final String ERROR_CODE_KEY = "error_code";
	/**
	 * Grace period added to the token lifetime before it is refreshed.
	 */
	private static final long TOKEN_REFRESH_WINDOW_MS = 60 * 60 * 1000L;

	private static final String APP_KEY = "YOUR_RENREN_API_KEY";
	private static final String APP_SECRET = "YOUR_RENREN_SECRET_KEY";

	/**
	 * Delegates to the two-argument constructor with the class's own key and secret constants.
	 */
	public RenrenClient() {
		this(APP_KEY, APP_SECRET);
	}

	public RenrenClient(String key, String secret) {
		// new String copies the argument into the inherited field. A null key or secret throws
		// NullPointerException here, before any request is made.
		appKey = new String(key);
		appSecret = new String(secret);
	}

	@Override
	public final OAuthToken getRequestToken() {
		return null;
	}

	@Override
	public final OAuthToken getAccessToken(OAuthToken token, String verifier) {
		return null;
	}

	/**
	 * Publishes a feed entry (link with optional description and image).
	 * 
	 * @return MessageEntry2
	 */
	private MessageEntry2 publishFeed(String subject, String description, String content) {
		MessageEntry2 checkAndRefreshToken = null;

		// loadAccessToken may refresh the stored token in place, so it must run before
		// newBaseBundle reads token.tag.
		ResourceTask loadAccessToken = loadAccessToken();
		if (loadAccessToken == null) {
			// A null token means no stored account of type 2 for the logged-in user. The failure
			// entry is returned without any network call.
			return new MessageEntry2(false, "\u60a8\u8fd8\u6ca1\u7ed1\u5b9a\u4eba\u4eba\u7f51");
		}

		HttpPost httpost = new HttpPost(API_URL);
		HttpClient httpclient = newHttpClient();
		// The bundle feeds only the signature. The posted list carries the same keys:
		// access_token, v and format from the helpers, plus method, url, image and, when a
		// description is given, name and description.
		Bundle initNewBundle = newBaseBundle(loadAccessToken);

		List<NameValuePair> nameValuePairs = null;
		initNewBundle.putString("method", "feed.publishFeed");
		initNewBundle.putString("url", subject);

		// The description goes under both name and description. A null or empty description omits
		// both, from the bundle and from the posted list alike.
		if (!TextUtils.isEmpty(description)) {
			initNewBundle.putString("description", description);
			initNewBundle.putString("name", description);
		}
		initNewBundle.putString("image", content);

		// buildSortedParams turns the bundle and the secret into the string whose MD5 hex
		// buildSignedParams posts as sig.
		String sig = CommonUtils.buildSortedParams(initNewBundle, appSecret);
		nameValuePairs = buildSignedParams(loadAccessToken, sig);

		// The posted pairs are in a different order than the bundle. The signature is taken from
		// the bundle only, so list order does not affect sig.
		nameValuePairs.add(new BasicNameValuePair("method", "feed.publishFeed"));

		nameValuePairs.add(new BasicNameValuePair("url", subject));
		nameValuePairs.add(new BasicNameValuePair("image", content));
		if (!TextUtils.isEmpty(description)) {
			nameValuePairs.add(new BasicNameValuePair("name", description));
			nameValuePairs.add(new BasicNameValuePair("description", description));
		}

		int status = 0;
		String result = null;

		try {
			httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse httpResponse = httpclient.execute(httpost);
			// When execute returns null, status stays 0 and result stays null.
			if (httpResponse != null) {
				status = httpResponse.getStatusLine().getStatusCode();
				AppLog.logInfo("1223", "status-----------" + status);
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
			checkAndRefreshToken = new MessageEntry2(false, "\u53d1\u5e03\u5931\u8d25");
		}
		// parseResponse decides the returned entry. For example, with status 0 and a null result
		// it falls through to createStatusFailure(12), which also becomes lastResult.
		checkAndRefreshToken = parseResponse(status, result, 12);
		AppLog.logInfo("1223", "result code-------------------" + result);
		AppLog.logInfo("1223", "code-------------------" + checkAndRefreshToken);

		return checkAndRefreshToken;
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
		return null;
	}

	/**
	 * Fetches friends.getFriends and builds one WeiboFriendInfo per element. The returned list is
	 * empty, never null, when there is no account, the status is not 200, or the body is not a
	 * JSON array.
	 */
	private ArrayList getFriends() {
		AppLog.logInfo("1223", "getFriends-----------------------------start");
		ArrayList<WeiboFriendInfo> mFriendInfos = new ArrayList<WeiboFriendInfo>();
		ResourceTask loadAccessToken = loadAccessToken();
		if (loadAccessToken != null) {
			Bundle initNewBundle = newBaseBundle(loadAccessToken);
			initNewBundle.putString("method", "friends.getFriends");

			HttpPost httpost = new HttpPost(API_URL);
			// Built inline with the same settings newHttpClient applies: a 30 second connect
			// timeout and the system proxy when one is set.
			HttpClient httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			String proxy = NetworkUtil.getProxyHost();
			if (proxy != null && proxy.length() > 0) {

				HttpHost proxyHost = new HttpHost(proxy, NetworkUtil.getProxyPort());
				httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
			}

			List<NameValuePair> nameValuePairs = null;

			// Only method is signed beyond the three base keys, matching the single extra pair
			// posted below.
			String sig = CommonUtils.buildSortedParams(initNewBundle, appSecret);
			AppLog.logDebug("1223", "sig-------------" + sig);
			nameValuePairs = buildSignedParams(loadAccessToken, sig);

			nameValuePairs.add(new BasicNameValuePair("method", "friends.getFriends"));

			int status = 0;

			String result = null;

			try {
				httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
				HttpResponse httpResponse = httpclient.execute(httpost);
				status = httpResponse.getStatusLine().getStatusCode();
				// On a non-200 status the status line text replaces the body in result. It is only
				// logged, and the list stays empty.
				if (status != HttpStatus.SC_OK) {
					result = "Error Response: " + httpResponse.getStatusLine().toString();
				} else {

					result = EntityUtils.toString(httpResponse.getEntity());
					try {
						JSONArray jsonArray;
						jsonArray = new JSONArray(result);

						int arraySize = jsonArray.length();
						for (int i = 0; i < arraySize; i++) {
							// optJSONObject returns null for a non-object element. getString on it
							// then throws NullPointerException, which the outer handler catches,
							// and the friends added before it are still returned.
							JSONObject jsonObj = jsonArray.optJSONObject(i);

							WeiboFriendInfo mFriendInfo = new WeiboFriendInfo();
							// Type 2 is the same account type loadAccessToken queries.
							mFriendInfo.weiboType = 2;
							// getString throws JSONException when name, id or headurl is missing,
							// which stops the loop at that element.
							String friendName = jsonObj.getString("name");

							mFriendInfo.setName(friendName);
							mFriendInfo.id = jsonObj.getString("id");
							mFriendInfo.setAvatarUrl(jsonObj.getString("headurl"));
							// Pinyin primary and secondary forms are derived from the display name
							// for each friend.
							TextCollector textCollector = CommonUtils.toPinyinInfo(friendName);
							mFriendInfo.pinyinPrimary = textCollector.primary;
							mFriendInfo.pinyinSecondary = textCollector.secondary;
							mFriendInfos.add(mFriendInfo);
						}
						AppLog.logInfo("1223", "mFriendInfos.size---------------" + mFriendInfos.size());

					} catch (JSONException e) {
						// friends parsed so far are kept
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppLog.logInfo("1223", "result code-------------------" + result);
		}
		return mFriendInfos;
	}

	@Override
	public final WeiboFriendInfo getUserInfo(String userId) {
		AppLog.logInfo("1223", "getUserInfo-----------------------------start");
		WeiboFriendInfo weiboFriendInfo = new WeiboFriendInfo();
		ResourceTask loadAccessToken = loadAccessToken();
		if (loadAccessToken != null) {
			Bundle initNewBundle = newBaseBundle(loadAccessToken);
			// USER_FIELDS is a non-empty constant, so scope becomes its eight keys separated by
			// single spaces.
			String scope = "";
			if (USER_FIELDS != null && USER_FIELDS.length > 0) {
				scope = TextUtils.join(" ", USER_FIELDS);
			}
			initNewBundle.putString("method", "users.getInfo");
			initNewBundle.putString("fields", scope);
			initNewBundle.putString("uids", userId);
			HttpPost httpost = new HttpPost(API_URL);
			HttpClient httpclient = newHttpClient();

			List<NameValuePair> nameValuePairs = null;
			// The signed bundle holds method, fields and uids plus the base keys, and the same
			// three pairs are appended to the posted list.
			String sig = CommonUtils.buildSortedParams(initNewBundle, appSecret);
			AppLog.logDebug("1223", "sig============" + sig);
			nameValuePairs = buildSignedParams(loadAccessToken, sig);
			nameValuePairs.add(new BasicNameValuePair("method", "users.getInfo"));
			nameValuePairs.add(new BasicNameValuePair("uids", userId));
			nameValuePairs.add(new BasicNameValuePair("fields", scope));

			try {
				httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
				HttpResponse httpResponse = httpclient.execute(httpost);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String result = EntityUtils.toString(httpResponse.getEntity());
					try {
						JSONArray jsonArray;
						jsonArray = new JSONArray(result);
						int arraySize = jsonArray.length();
						if (arraySize > 0) {
							// Each element writes into the same object. With several users, the
							// last one's values remain, and any field a later entry does not set
							// keeps the earlier entry's value.
							for (int i = 0; i < arraySize; i++) {

								JSONObject user = jsonArray.optJSONObject(i);
								weiboFriendInfo.name = user.optString("name");
								// optInt yields 0 when sex is missing or not numeric.
								weiboFriendInfo.sex = user.optInt("sex");
								weiboFriendInfo.birthday = user.optString("birthday");
								// email_hash is not among USER_FIELDS. optString yields an empty
								// string when the key is absent.
								weiboFriendInfo.emailHash = user.optString("email_hash");
								weiboFriendInfo.avatarUrl = user.optString("headurl");

								// optString returns a nested array as its JSON text, which is
								// compared with "[]" and parsed again. A missing key gives "",
								// which is not "[]". The JSONArray constructor then throws, and
								// the handler ends parsing with only the fields set so far.
								String work_history = user.optString("work_history");
								if (!work_history.equals("[]")) {
									JSONArray jsAr = new JSONArray(work_history);
									// the last listed job wins
									int length = jsAr.length();
									for (int m = 0; m < length; m++) {
										JSONObject jsOb = jsAr.optJSONObject(m);
										weiboFriendInfo.company = jsOb.optString("company_name");
										weiboFriendInfo.workStartDate = jsOb.optString("start_date");
									}
								} else {
									weiboFriendInfo.company = "";
									weiboFriendInfo.workStartDate = "";
								}

								// The nested object comes back as text and is reparsed, and only
								// city is read. A missing key gives an empty string, so hometown
								// is left unset.
								String hometown_location = user.optString("hometown_location");
								if (!TextUtils.isEmpty(hometown_location)) {
									JSONObject jo = new JSONObject(hometown_location);
									weiboFriendInfo.hometown = jo.optString("city");
								}

								String university_history = user.optString("university_history");
								// Only the first university entry's name is used. An empty array
								// sets school to an empty string.
								if (university_history.equals("[]")) {
									weiboFriendInfo.school = "";
								} else {
									JSONArray jsArr = new JSONArray(university_history);
									if (jsArr.length() > 0) {
										JSONObject jsObj = jsArr.optJSONObject(0);
										weiboFriendInfo.school = jsObj.optString("name");
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return weiboFriendInfo;
	}

	/**
	 * Sets the user's status.
	 * 
	 * @return MessageEntry2
	 */
	private MessageEntry2 publishStatus(String status, int errcode) {
		// errcode is the code createStatusFailure gets when nothing more specific matches.
		// addShare passes 12 and addAudio passes 20.
		AppLog.logInfo("1223", "addShare-----------------------------start");
		MessageEntry2 checkAndRefreshToken = null;
		ResourceTask loadAccessToken = loadAccessToken();
		if (loadAccessToken == null) {
			return new MessageEntry2(false, "\u60a8\u8fd8\u6ca1\u7ed1\u5b9a\u4eba\u4eba\u7f51");
		}
		// The signed keys method and status are the same two pairs added to the posted list.
		Bundle initNewBundle = newBaseBundle(loadAccessToken);
		initNewBundle.putString("method", "status.set");
		initNewBundle.putString("status", status);
		HttpPost httpost = new HttpPost(API_URL);
		HttpClient httpclient = newHttpClient();
		List<NameValuePair> nameValuePairs = null;
		String sig = CommonUtils.buildSortedParams(initNewBundle, appSecret);
		nameValuePairs = buildSignedParams(loadAccessToken, sig);
		nameValuePairs.add(new BasicNameValuePair("method", "status.set"));
		nameValuePairs.add(new BasicNameValuePair("status", status));
		int errorCode = 0;
		String result = null;
		try {
			httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse httpResponse = httpclient.execute(httpost);

			// When execute returns null, nothing is parsed, and the method returns the still-null
			// entry.
			if (httpResponse != null) {
				errorCode = httpResponse.getStatusLine().getStatusCode();
				AppLog.logInfo("1223", "status-----------" + errorCode);
				result = EntityUtils.toString(httpResponse.getEntity());
				AppLog.logInfo("1223", "response-------------------:" + result);

				// errcode is forwarded so parseResponse's fallback uses the caller's code rather
				// than a fixed one.
				checkAndRefreshToken = parseResponse(errorCode, result, errcode);
				AppLog.logInfo("1223", "result code-------------------" + result);
				AppLog.logInfo("1223", "code-------------------" + checkAndRefreshToken);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from encoding, sending or reading the body produces
			// createStatusFailure(errcode). It is stored in lastResult just as parseResponse would
			// store it.
			checkAndRefreshToken = createStatusFailure(errcode);
			lastResult = checkAndRefreshToken;
		}
		return checkAndRefreshToken;

	}

	/**
	 * Uploads a picture as a multipart form request.
	 */
	private MessageEntry2 uploadPicture(String status, String picPath, int errcode) {
		// Unlike the other requests, this one is sent as multipart/form-data over
		// HttpURLConnection. sig travels as one of the form parts instead of in a name-value list.
		AppLog.logInfo("1223", "addPicture-----------------------------start");
		ResourceTask loadAccessToken = loadAccessToken();
		MessageEntry2 checkAndRefreshToken = null;
		if (loadAccessToken == null) {
			return new MessageEntry2(false, "\u60a8\u8fd8\u6ca1\u7ed1\u5b9a\u4eba\u4eba\u7f51");
		}
		// The MIME type derived from the path becomes the Content-Type of the file part.
		String mimeType = CommonUtils.getMimeType(picPath);
		Bundle initNewBundle = newBaseBundle(loadAccessToken);
		initNewBundle.putString("method", "photos.upload");
		// A null caption becomes an empty string, so neither the bundle value nor the form part is
		// null.
		initNewBundle.putString("caption", (status == null ? "" : status));
		initNewBundle.putString("aid", "0");
		// The signature is computed before sig is put into the bundle, so its own value is not
		// part of the signed string. Putting sig earlier would change what is signed.
		String sig = CommonUtils.buildSortedParams(initNewBundle, appSecret);
		initNewBundle.putString("sig", CommonUtils.md5Hex(sig.getBytes()));
		AppLog.logInfo("1223", "sig------------------" + sig);
		HttpURLConnection localHttpURLConnection = null;
		OutputStream os = null;
		try {
			URL uploadUrl = new URL(API_URL);
			String proxy = NetworkUtil.getProxyHost();
			// A proxy is used only when the system proxy is set and CommonUtils.isSpecialDevice()
			// is true. Otherwise the connection is opened directly.
			if (proxy != null && proxy.length() > 0) {
				if (CommonUtils.isSpecialDevice()) {
					localHttpURLConnection = (HttpURLConnection) uploadUrl.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy, NetworkUtil.getProxyPort())));
				} else {
					localHttpURLConnection = (HttpURLConnection) uploadUrl.openConnection();
				}
			} else {
				localHttpURLConnection = (HttpURLConnection) uploadUrl.openConnection();
			}

			localHttpURLConnection.setRequestMethod("POST");
			// The 5 second connect and read timeouts here differ from the 30 second connect
			// timeout of the HttpClient paths.
			localHttpURLConnection.setConnectTimeout(5000);
			localHttpURLConnection.setReadTimeout(5000);
			localHttpURLConnection.setDoOutput(true);
			localHttpURLConnection.setRequestProperty("connection", "keep-alive");
			// The header declares the long dash string as the boundary. Every delimiter line in
			// the body is "--" followed by it, and the closing delimiter adds a trailing "--".
			localHttpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "-----------------------------114975832116442893661388290519");
			String localStringBuilder = "--" + "-----------------------------114975832116442893661388290519";
			StringBuffer localStringBuffer = new StringBuffer();

			// one form part per signed parameter
			if (initNewBundle != null) {
				// One text part per bundle key: access_token, v, format, method, caption, aid and
				// sig, in the Bundle's keySet order.
				for (String str1 : initNewBundle.keySet()) {
					String str2 = initNewBundle.getString(str1);
					localStringBuffer.append(localStringBuilder + "\r\n");
					localStringBuffer.append("Content-Disposition: form-data; name=\"" + str1 + "\"\r\n\r\n");
					localStringBuffer.append(str2);
					localStringBuffer.append("\r\n");
				}
			}
			AppLog.logInfo("1223", "sb---------------------" + initNewBundle.keySet());
			// header of the file part
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append(localStringBuilder);
			sBuilder.append("\r\n");
			sBuilder.append("Content-Disposition: form-data; name=\"upload\"; filename=\"" + picPath + "\"\r\n");
			sBuilder.append("Content-Type: " + mimeType + "\r\n\r\n");
			AppLog.logInfo("1223", "sBuilder---------------------" + sBuilder);
			// getBytes uses the platform default charset, so a non-ASCII caption or path is
			// encoded in that charset.
			byte[] bs = sBuilder.toString().getBytes();
			byte[] finalBs = ("\r\n" + localStringBuilder + "--\r\n").getBytes();

			byte[] bs2 = localStringBuffer.toString().getBytes();

			// The body is written in this order: text parts, file part header, raw file bytes,
			// then the closing delimiter. The closing delimiter starts with the CRLF that ends the
			// file content.
			os = localHttpURLConnection.getOutputStream();
			os.write(bs2);
			os.write(bs);
			os.write(FileUtil.readBytes(picPath));
			os.write(finalBs);
			// getResponseCode completes the request and blocks until the status line is read.
			int responseCode = localHttpURLConnection.getResponseCode();

			// For statuses of 400 and above the body comes from the error stream. When that is
			// null it falls back to the input stream.
			InputStream errorStream = responseCode >= HttpStatus.SC_BAD_REQUEST ? localHttpURLConnection.getErrorStream() : null;
			String message = HttpUtil.readStream(errorStream != null ? errorStream : localHttpURLConnection.getInputStream());
			AppLog.logInfo("1223", "message------------------" + message);

			// The fallback code is a fixed 13, the same value addPicture passes in.
			checkAndRefreshToken = parseResponse(responseCode, message, 13);
			AppLog.logInfo("1223", "code------------------" + checkAndRefreshToken);
			// The stream is closed here and again in finally. The second close's IOException is
			// swallowed.
			os.flush();
			os.close();
		} catch (Exception e) {
			// Any exception, including a file read failure, gives createStatusFailure(13), which
			// is also stored in lastResult.
			checkAndRefreshToken = createStatusFailure(13);
			lastResult = checkAndRefreshToken;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
			if (localHttpURLConnection != null) {
				// Disconnect runs on both the success and the failure path.
				localHttpURLConnection.disconnect();
			}
		}
		return checkAndRefreshToken;
	}

	@Override
	public final MessageEntry2 addShare(String content) {
		// A share is posted as a status.set request with failure code 12.
		return publishStatus(content, 12);
	}

	@Override
	public final MessageEntry2 addAudio(String audioId, String content) {
		// audioId is posted as the status text, content is not sent, and 20 is the failure code.
		return publishStatus(audioId, 20);
	}

	@Override
	public final MessageEntry2 addPicture(String picId, String picPath) {
		// picId becomes the photo caption. picPath is both the uploaded file and the filename in
		// the part header.
		return uploadPicture(picId, picPath, 13);
	}

	@Override
	public final MessageEntry2 deleteShare(String shareId) {
		return null;
	}

	@Override
	protected final MessageEntry2 parseResponse(int statusCode, String response, int errcode) {
		MessageEntry2 messageEntry2 = null;
		// A null response skips the body checks. The outcome then comes from the status checks or
		// the fallback.
		if (response != null) {
			// Success needs both conditions: "error_code" appears nowhere in the raw text, and the
			// status is below 500. A 500 with a clean body therefore goes to JSON parsing.
			if (response.indexOf(ERROR_CODE_KEY) < 0 && statusCode < HttpStatus.SC_INTERNAL_SERVER_ERROR) {
				AppLog.logInfo("1223", "getReturnCode-------------------" + "isSuccess");
				messageEntry2 = new MessageEntry2(true, null);

			} else {
				try {
					// The body must be a JSON object. An array or plain text throws JSONException,
					// which is logged, and the entry stays null until the fallback.
					JSONObject jSONObject = new JSONObject(response);
					// optLong yields 0 when the key is missing or not numeric. 0 matches no
					// branch, so the fallback applies.
					long code = jSONObject.optLong(ERROR_CODE_KEY);

					// Each listed code gets a fixed message and createDetail(code, 0, response).
					// Codes not listed leave the entry null.
					if (code == 8) {
						messageEntry2 = new MessageEntry2(false, "\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 1) {
						messageEntry2 = new MessageEntry2(false, "\u4eba\u4eba\u7f51\u670d\u52a1\u5668\u5fd9\u6216\u6682\u65f6\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 2) {
						messageEntry2 = new MessageEntry2(false, "\u4eba\u4eba\u7f51\u670d\u52a1\u5668\u5fd9\u6216\u6682\u65f6\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 3) {
						messageEntry2 = new MessageEntry2(false, "\u8bf7\u6c42\u672a\u77e5\u65b9\u6cd5");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 4) {
						messageEntry2 = new MessageEntry2(false, "\u5e94\u7528\u5df2\u8fbe\u5230\u8bbe\u5b9a\u7684\u8bf7\u6c42\u4e0a\u9650");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 7) {
						messageEntry2 = new MessageEntry2(false, "\u5e94\u7528\u8c03\u7528\u6b21\u6570\u8d85\u8fc7\u4e86\u9650\u5236");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 100) {
						messageEntry2 = new MessageEntry2(false, "\u8bf7\u6c42\u5305\u542b\u65e0\u6548\u53c2\u6570");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 101) {
						messageEntry2 = new MessageEntry2(false, "\u63d0\u4ea4\u7684api_key\u4e0d\u5c5e\u4e8e\u4efb\u4f55\u5df2\u77e5\u7684\u5e94\u7528");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 103) {
						messageEntry2 = new MessageEntry2(false, "\u5fc5\u987b\u662fPOST\u63d0\u4ea4");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 104) {
						messageEntry2 = new MessageEntry2(false, "sig\u8ba4\u8bc1\u5931\u8d25\uff01\u8bf7\u786e\u4fdd\u8ba1\u7b97sig\u7684\u5b57\u7b26\u4e32\u4e3a{0}('{secret_key}'\u4e3a\u4f60\u7684Secret Key)");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 107) {
						messageEntry2 = new MessageEntry2(false, "\u65e0\u6548\u7684\u6587\u672c\u5185\u5bb9");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 1008) {
						messageEntry2 = new MessageEntry2(false, "\u8bf7\u68c0\u67e5\u4f20\u5165\u7684api_key\u53c2\u6570\u662f\u5426\u6b63\u786e");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 1009) {
						messageEntry2 = new MessageEntry2(false, "\u63d0\u4ea4\u5fc5\u987b\u662fPost\u65b9\u5f0f");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 10200) {
						messageEntry2 = new MessageEntry2(false, "\u5f53\u524d\u8bf7\u6c42\u7f3a\u5c11\u5fc5\u9700\u53c2\u6570");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 10230) {
						messageEntry2 = new MessageEntry2(false, "\u53c2\u6570upload\u7684\u503c\u65e0\u6548");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 10400) {
						messageEntry2 = new MessageEntry2(false, "\u72b6\u6001\u66f4\u65b0\u8fc7\u4e8e\u9891\u7e41");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 10401) {
						messageEntry2 = new MessageEntry2(false, "\u72b6\u6001\u5b57\u6570\u8d85\u8fc7\u9650\u5b9a\u957f\u5ea6");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 10402) {
						messageEntry2 = new MessageEntry2(false, "\u72b6\u6001\u7684\u5185\u5bb9\u542b\u6709\u975e\u6cd5\u5b57\u7b26");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 10511) {
						messageEntry2 = new MessageEntry2(false, "\u65e0\u6548\u7684\u7167\u7247\u683c\u5f0f,\u7167\u7247\u7684\u5bbd\u548c\u9ad8\u4e0d\u80fd\u5c0f\u4e8e50,\u7167\u7247\u7684\u5bbd\u4e0e\u9ad8\u7684\u6bd4\u4e0d\u80fd\u5c0f\u4e8e1:3");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 10512) {
						messageEntry2 = new MessageEntry2(false, "\u76f8\u518c\u7a7a\u95f4\u4e0d\u8db3");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 110) {
						messageEntry2 = new MessageEntry2(false, "\u6240\u64cd\u4f5c\u8d44\u6e90\u5df2\u7ecf\u4e0d\u5b58\u5728");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 10618) {
						messageEntry2 = new MessageEntry2(false, "\u65e0\u6548\u7684URL");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 10619) {
						messageEntry2 = new MessageEntry2(false, "\u53c2\u6570\u4e0d\u662f\u4e00\u4e2a\u6709\u6548\u7684JSON \u683c\u5f0f\u6570\u7ec4");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 200) {
						messageEntry2 = new MessageEntry2(false, "\u6ca1\u6709\u6743\u9650\u8fdb\u884c\u64cd\u4f5c");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 2000) {
						messageEntry2 = new MessageEntry2(false, "\u6ca1\u6709\u4f20\u5165access_token\u53c2\u6570");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 2001) {
						messageEntry2 = new MessageEntry2(false, "access_token\u65e0\u6548");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 2002) {
						messageEntry2 = new MessageEntry2(false, "access_token\u8fc7\u671f");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 202) {
						messageEntry2 = new MessageEntry2(false, "\u9700\u8981\u7528\u6237\u6388\u4e88[status_update]\u6743\u9650");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 20205) {
						messageEntry2 = new MessageEntry2(false, "\u9700\u8981\u7528\u6237\u6388\u4e88photo_upload\u6743\u9650");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 20308) {
						messageEntry2 = new MessageEntry2(false, "\u60a8\u53d1\u5e03\u6d88\u606f\u592a\u9891\u7e41\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
						messageEntry2.createDetail((int) code, 0, response);
					} else if (code == 300) {
						messageEntry2 = new MessageEntry2(false, "\u56fe\u7247\u592a\u5c0f\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
						messageEntry2.createDetail((int) code, 0, response);
					}
				} catch (JSONException e) {
					AppLog.logInfo("1223", "getReturnCode-------------------" + "exception:" + e);
					e.printStackTrace();
				}
			}
		}
		// The status checks run after the body checks, so 400 or 401 replaces any earlier entry,
		// including success. For example, a 400 whose body lacks error_code is first marked
		// success and then failure.
		if (statusCode == 400) {
			messageEntry2 = new MessageEntry2(false, "\u8bf7\u6c42\u65e0\u6548 ");
		} else if (statusCode == 401) {
			// The 401 texts are matched as substrings of the raw body. Only the first two cases
			// attach a 401 detail.
			if (response.indexOf("Invalid username or password.") != -1) {
				messageEntry2 = new MessageEntry2(false, "\u60a8\u7684\u5e10\u53f7\u6216\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
				messageEntry2.createDetail(401, 0, response);
			} else if (response.indexOf("This account is not safe.") != -1) {
				messageEntry2 = new MessageEntry2(false, "\u60a8\u7684\u5e10\u53f7\u5df2\u4e0d\u5b89\u5168\uff0c\u8bf7\u5230\u4eba\u4eba\u7f51\u5b98\u7f51\u8bbe\u7f6e");
				messageEntry2.createDetail(401, 0, response);
			} else {
				messageEntry2 = new MessageEntry2(false, "\u672a\u88ab\u6388\u6743\u7684");
			}
		}

		// createStatusFailure(errcode) covers every case that set nothing above.
		if (messageEntry2 == null)
			messageEntry2 = createStatusFailure(errcode);
		// Each call overwrites lastResult, which getSavedAccessToken inspects right after calling
		// this method.
		lastResult = messageEntry2;
		return messageEntry2;
	}

	/**
	 * Builds the common signed request parameters.
	 * 
	 * @param token
	 *            stored token as returned by loadAccessToken()
	 */
	private static ArrayList buildSignedParams(ResourceTask token, String sig) {
		// The list starts with access_token, v, format and sig, and callers append their
		// method-specific pairs. token must be non-null because its tag is read directly.
		ArrayList nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.clear();
		nameValuePairs.add(new BasicNameValuePair("access_token", token.tag));
		nameValuePairs.add(new BasicNameValuePair("v", "1.0"));
		nameValuePairs.add(new BasicNameValuePair("format", "JSON"));
		// sig is the MD5 hex of the signature string's bytes in the platform default charset.
		nameValuePairs.add(new BasicNameValuePair("sig", CommonUtils.md5Hex(sig.getBytes())));

		return nameValuePairs;
	}

	/**
	 * Requests a new access_token with the stored refresh token once the old one has expired.
	 */
	private void refreshToken(ResourceTask saveToken) {

		AppLog.logInfo("1223", "refreshToken---------------start");

		// A null token skips the refresh entirely.
		if (saveToken != null) {
			long currentTime = System.currentTimeMillis();
			// The token counts as expired one hour after startTime plus endTime. For example, with
			// startTime T and endTime 86,400,000 (a 86400 second lifetime), a refresh starts once
			// now exceeds T + 86,400,000 + 3,600,000.
			boolean flag = (currentTime - TOKEN_REFRESH_WINDOW_MS > saveToken.endTime + saveToken.startTime);
			AppLog.logInfo("1223", "need to refresh----------" + flag);

			if (flag) {

				// The refresh grant sends the stored refresh token from saveToken.extra together
				// with the client credentials.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("grant_type", "refresh_token"));
				params.add(new BasicNameValuePair("refresh_token", saveToken.extra));
				params.add(new BasicNameValuePair("client_id", appKey));
				params.add(new BasicNameValuePair("client_secret", appSecret));
				HttpPost httpost = new HttpPost(OAUTH_TOKEN_URL);
				try {
					httpost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
					// Turning off Expect: 100-continue makes HttpClient send the form body at
					// once, without waiting for an interim reply.
					httpost.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

					DefaultHttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
					String proxy = NetworkUtil.getProxyHost();
					if (proxy != null && proxy.length() > 0) {
						HttpHost proxyHost = new HttpHost(proxy, NetworkUtil.getProxyPort());
						httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
					}

					HttpResponse httpResponse = httpClient.execute(httpost);
					AppLog.logInfo("1223", "response---------" + httpResponse);
					if (httpResponse != null) {

						int statusCode = httpResponse.getStatusLine().getStatusCode();
						AppLog.logInfo("1223", "status-------------" + statusCode);
						if (statusCode == 200) {
							// The new lifetime counts from this moment, taken before the body is
							// read.
							long startTime = System.currentTimeMillis();
							String resposeStr = EntityUtils.toString(httpResponse.getEntity());

							// The body is parsed before the error check. A non-JSON body throws
							// JSONException, which is caught, and the token stays unchanged.
							JSONObject jsonObject = new JSONObject(resposeStr);

							// A body containing error_code leaves every field of saveToken as it
							// was.
							if (resposeStr.indexOf("error_code") < 0) {
								AppLog.logInfo("1223", "object--------------" + jsonObject.length());
								String access_token = jsonObject.optString("access_token");
								AppLog.logInfo("1223", "access_token-------------------" + !TextUtils.isEmpty(access_token));
								String refresh_token = jsonObject.optString("refresh_token");
								AppLog.logInfo("1223", "refresh_token-------------------" + !TextUtils.isEmpty(refresh_token));
								long expires_in = jsonObject.optLong("expires_in");
								AppLog.logInfo("1223", "expires_in--------------" + expires_in);
								// The caller's token takes the new one and its row is rewritten; expires_in is in
								// seconds, the row keeps milliseconds (as getSavedAccessToken's token).
								saveToken.tag = access_token;
								saveToken.extra = refresh_token;
								saveToken.startTime = startTime;
								saveToken.endTime = expires_in * 1000;
								// saveToken is the same object loadAccessToken returns, so the
								// caller signs with the new access token. The stored row, keyed by
								// url and state, is updated to match.
								new WeiboUserProvider(MainFrontActivity.instance).updateWeiboAccount(saveToken.url, saveToken.state, saveToken);

							}

						} else {
							// A non-200 status is only logged. The old token stays, so the next
							// loadAccessToken tries the refresh again.
							AppLog.logInfo("1223", "error_code------------" + httpResponse.getStatusLine().toString());

						}
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
				}

			}
		}
	}

	/**
	 * Creates the Bundle with the common request parameters used for signing.
	 * 
	 * @param token
	 *            stored token as returned by loadAccessToken()
	 * @return Bundle
	 */
	private static Bundle newBaseBundle(ResourceTask token) {
		// The three base keys match the first three pairs of buildSignedParams. token must be
		// non-null.
		Bundle b = new Bundle();
		b.clear();

		b.putString("access_token", token.tag);
		b.putString("v", "1.0");
		b.putString("format", "JSON");

		return b;
	}

	/**
	 * Creates a DefaultHttpClient with a 30 second connect timeout, using the
	 * system proxy when one is set.
	 * 
	 * @return HttpClient
	 */
	private static HttpClient newHttpClient() {
		// Each call creates a new client. The proxy host and port come from NetworkUtil at call
		// time.
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		String proxy = NetworkUtil.getProxyHost();
		if (proxy != null && proxy.length() > 0) {
			HttpHost proxyHost = new HttpHost(proxy, NetworkUtil.getProxyPort());
			httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
		}
		return httpclient;
	}

	/**
	 * Loads the stored Renren token of the logged-in account and refreshes it
	 * when it has expired.
	 * 
	 * @return the stored token, or null when the account is not bound
	 */
	private ResourceTask loadAccessToken() {
		// The provider is built on the static MainFrontActivity.instance as its Context.
		WeiboUserProvider mProvider = new WeiboUserProvider(MainFrontActivity.instance);
		// The account comes from the login bundle and the type is 2, the same type getFriends
		// writes into each friend.
		String userId = LoginState.getLoginBundle().getString("account");
		int weiboType = 2;
		ResourceTask token = mProvider.queryWeiboAccount(userId, weiboType);
		if (token != null) {
			// A refresh is checked on every load, before the token is handed back.
			refreshToken(token);
		}
		return token;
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
		// Requests a token with a password grant and returns it as a new OAuthToken, or null on
		// any failure or non-200 status.
		AppLog.logInfo("1223", "oauth_20-----------------------------start");
		String scope = "";
		if (OAUTH_SCOPES != null && OAUTH_SCOPES.length > 0){
			scope = TextUtils.join(" ", OAUTH_SCOPES);
		}
		AppLog.logInfo("1223", "scope--------------" + scope);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("grant_type", "password"));
		// The grant's username and password fields are filled from the inherited appName and
		// appVersion.
		params.add(new BasicNameValuePair("username", appName));
		params.add(new BasicNameValuePair("password", appVersion));
		params.add(new BasicNameValuePair("client_id", appKey));
		params.add(new BasicNameValuePair("client_secret", appSecret));
		params.add(new BasicNameValuePair("format", "JSON"));
		params.add(new BasicNameValuePair("scope", scope));
		HttpPost httpost = new HttpPost(OAUTH_TOKEN_URL);
		try {
			httpost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			httpost.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

			// Uses the shared client from AbstractHttpHelper instead of newHttpClient.
			HttpResponse httpResponse = AbstractHttpHelper.getHttpClient().execute(httpost);
			AppLog.logInfo("1223", "response---------" + httpResponse+"");
			if (httpResponse != null) {

				int statusCode = httpResponse.getStatusLine().getStatusCode();
				String resposeStr = EntityUtils.toString(httpResponse.getEntity());
				AppLog.logInfo("1223", "resposeStr-------------" + resposeStr.length());
				// Parsing comes before the status checks. A non-JSON body throws JSONException,
				// and null is returned without parseResponse updating lastResult.
				JSONObject jsonObject = new JSONObject(resposeStr);
				// The return value is ignored. The call updates lastResult with the mapped
				// outcome, using 2 as the fallback code.
				parseResponse(statusCode, resposeStr, 2);
				AppLog.logInfo("1223", "status-------------" + statusCode);
				// On 200 the token is built from the body. Missing fields give empty strings and
				// an expiry of 0, and the expiry is scaled from seconds to milliseconds.
				if (statusCode == 200) {
					long startTime = System.currentTimeMillis();

					AppLog.logInfo("1223", "object--------------" + jsonObject.length());
					String access_token = jsonObject.optString("access_token");
					AppLog.logInfo("1223", "access_token-------------------" + !TextUtils.isEmpty(access_token));
					String refresh_token = jsonObject.optString("refresh_token");
					AppLog.logInfo("1223", "refresh_token-------------------" + !TextUtils.isEmpty(refresh_token));
					long expires_in = jsonObject.optLong("expires_in");
					AppLog.logInfo("1223", "expires_in--------------" + expires_in);
					return new OAuthToken(access_token, refresh_token, startTime, expires_in * 1000);

				}
				// On 401 the label of the lastResult just set by parseResponse is replaced, but
				// only when that entry has a detail.
				if (statusCode == 401) {
					if (resposeStr.indexOf("Invalid username or password.") != -1) {
						if (lastResult.detail != null) {
							lastResult.label = "\u60a8\u7684\u5e10\u53f7\u6216\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165";
						}
					} else if (resposeStr.indexOf("This account is not safe.") != -1) {
						if (lastResult.detail != null) {
							lastResult.label = "\u60a8\u7684\u5e10\u53f7\u4e0d\u5b89\u5168\uff0c\u8bf7\u5230\u4eba\u4eba\u7f51\u5b98\u7f51\u8bbe\u7f6e";
						}
					} else {
						if (lastResult.detail != null) {
							lastResult.label = "\u60a8\u7684\u5e10\u53f7\u6216\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165";
						}
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		// Reached on any other status and after every caught exception.
		return null;
	}

	@Override
	public final OAuthToken refreshAccessToken() {
		return null;
	}

}
