/*
 * Plain holder for one signed-in account's token and profile fields.
 */
package calteno.instagram;

public class InstagramUser {
	public String accessToken;
	public String id;
	public String profilPicture;
	public String fullName;
	public String username;
}
