/*
 * Keeps one account as five string entries in a private preferences file. store and reset are
 * package-private, so only the sign-in flow writes the entries, while callers read them through
 * getUser, getAccessToken and isActive. The access token alone decides whether someone counts as
 * signed in. getUser returns null without a token and otherwise builds a new InstagramUser from
 * the entries on each call.
 */
package calteno.instagram;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account of the photo-sharing service, kept in SharedPreferences until it is
 * reset.
 */
public class InstagramSession {
	private static final String PREFERENCES = "Instagram_Preferences";
	private static final String ACCESS_TOKEN = "access_token";
	private static final String ID = "id";
	private static final String USERNAME = "username";
	private static final String FULL_NAME = "full_name";
	private static final String PROFILE_PICTURE = "profile_picture";

	private final SharedPreferences mPreferences;

	public InstagramSession(Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	void store(InstagramUser user) {
		// apply writes to disk in the background but updates the in-memory values at once, so a
		// getUser right after store already sees the new account. A null field removes its key
		// instead of storing a value.
		mPreferences.edit()
				.putString(ACCESS_TOKEN, user.accessToken)
				.putString(ID, user.id)
				.putString(USERNAME, user.username)
				.putString(FULL_NAME, user.fullName)
				.putString(PROFILE_PICTURE, user.profilPicture)
				.apply();
	}

	void reset() {
		// clear drops every key in the file, the token included, so isActive becomes false.
		mPreferences.edit().clear().apply();
	}

	/**
	 * @return the stored account, or null when no one is signed in
	 */
	public InstagramUser getUser() {
		if (!isActive()) {
			return null;
		}
		InstagramUser user = new InstagramUser();
		user.accessToken = getAccessToken();
		// The other entries may still be null even when a token is present.
		user.id = mPreferences.getString(ID, null);
		user.username = mPreferences.getString(USERNAME, null);
		user.fullName = mPreferences.getString(FULL_NAME, null);
		user.profilPicture = mPreferences.getString(PROFILE_PICTURE, null);
		return user;
	}

	public String getAccessToken() {
		return mPreferences.getString(ACCESS_TOKEN, null);
	}

	public boolean isActive() {
		return getAccessToken() != null;
	}
}
