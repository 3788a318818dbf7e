/*
 * Runs an authorization-code sign-in in two stages on two threads. authorize builds the login page
 * in a WebView dialog on the calling thread. Its WebViewClient watches every navigation for the
 * redirect URI and passes the code it finds to requestAccessToken. requestAccessToken posts the
 * form on a new thread and parses the JSON reply. Every result of the token exchange reaches the
 * listener through mHandler on the main looper, while a refusal at the redirect reaches onError
 * directly from the WebView callback. The new account goes into the same InstagramSession that
 * getSession returns, so callers read it there after onSuccess.
 */
package calteno.instagram;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import calteno.instagram.util.Debug;
import calteno.instagram.util.StringUtil;

/**
 * Sign-in to the photo-sharing service: authorize shows its login page in a dialog, catches the
 * code on the redirect, trades it for an access token and stores the account in the session.
 */
public class Instagram {
	private static final String AUTHORIZE_URL = "https://api.instagram.com/oauth/authorize";
	private static final String ACCESS_TOKEN_URL = "https://api.instagram.com/oauth/access_token";

	private final Context mContext;
	private final String mClientId;
	private final String mClientSecret;
	private final String mRedirectUri;
	private final InstagramSession mSession;
	/**
	 * Bound to the main looper so that listener calls made from the token thread run on the UI
	 * thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public interface InstagramAuthListener {
		void onSuccess(InstagramUser user);

		void onCancel();

		void onError(String error);
	}

	public Instagram(Context context, String clientId, String clientSecret, String redirectUri) {
		mContext = context;
		mClientId = clientId;
		mClientSecret = clientSecret;
		mRedirectUri = redirectUri;
		mSession = new InstagramSession(context);
	}

	public InstagramSession getSession() {
		return mSession;
	}

	/**
	 * Signs out: forgets the stored account and the login page's cookies.
	 */
	public void resetSession() {
		mSession.reset();
		// The null argument means no completion callback is wanted, so the cookie removal finishes
		// asynchronously after this returns.
		CookieManager.getInstance().removeAllCookies(null);
	}

	public void authorize(final InstagramAuthListener listener) {
		// Uri.encode percent-encodes colons, slashes and other reserved characters in the client
		// id and redirect URI, so their own separators cannot split this query.
		String url = AUTHORIZE_URL + "?client_id=" + Uri.encode(mClientId)
				+ "&redirect_uri=" + Uri.encode(mRedirectUri) + "&response_type=code";

		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(mContext);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {
				// This is a plain prefix test: any URL beginning with mRedirectUri counts,
				// whatever follows it. Returning false lets the WebView load every other page
				// itself.
				if (!loadingUrl.startsWith(mRedirectUri)) {
					return false;
				}
				// The redirect carries the code, or an error when the user refused.
				Uri redirect = Uri.parse(loadingUrl);
				String code = redirect.getQueryParameter("code");
				// dismiss does not fire the cancel listener set below, so a finished login reports
				// only success or an error, never onCancel.
				dialog.dismiss();
				if (code != null) {
					requestAccessToken(code, listener);
				} else {
					// When the redirect has no error_description parameter, getQueryParameter
					// gives null and onError receives null.
					listener.onError(redirect.getQueryParameter("error_description"));
				}
				return true;
			}
		});
		// Runs only when the user backs out of or cancels the dialog before the redirect is
		// reached.
		dialog.setOnCancelListener(d -> listener.onCancel());
		dialog.setContentView(webView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webView.loadUrl(url);
		dialog.show();
	}

	private void requestAccessToken(final String code, final InstagramAuthListener listener) {
		// Network I/O is not allowed on the main thread, so the exchange gets a thread of its own.
		// Nothing joins or cancels this thread.
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(ACCESS_TOKEN_URL).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				String body = "client_id=" + Uri.encode(mClientId)
						+ "&client_secret=" + Uri.encode(mClientSecret)
						+ "&grant_type=authorization_code"
						+ "&redirect_uri=" + Uri.encode(mRedirectUri)
						+ "&code=" + Uri.encode(code);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();

				// getInputStream throws for an HTTP error status, so a rejected code ends in the
				// catch block. A missing user, access_token, id or username also throws there,
				// while optString turns a missing full_name or profile_picture into an empty
				// string.
				JSONObject json = new JSONObject(StringUtil.streamToString(connection.getInputStream()));
				JSONObject userJson = json.getJSONObject("user");
				final InstagramUser user = new InstagramUser();
				user.accessToken = json.getString("access_token");
				user.id = userJson.getString("id");
				user.username = userJson.getString("username");
				user.fullName = userJson.optString("full_name");
				user.profilPicture = userJson.optString("profile_picture");
				// Stored before onSuccess is posted, so the session already holds the account when
				// the listener runs.
				mSession.store(user);
				mHandler.post(() -> listener.onSuccess(user));
			} catch (Exception e) {
				Debug.e("Instagram", "Access token request failed", e);
				mHandler.post(() -> listener.onError(e.getMessage()));
			}
		}).start();
	}
}
