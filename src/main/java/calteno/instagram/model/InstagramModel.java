/*
 * Mutable holder classes with public fields that nest into a tree. Media carries a list of
 * MediaData plus Pagination and Meta. Each MediaData links its Users, Likes, Comments, Caption,
 * Locations and Images. Followering pairs a Users list with the same Pagination and Meta. The only
 * behaviour is the local selection flag on MediaData.
 */
package calteno.instagram.model;

import java.util.ArrayList;

public class InstagramModel {
	public static class Result {
		public Meta meta;
	}

	public static class Meta {
		public int code;
		public String error_type;
		public String error_message;
	}

	/**
	 * next_url and next_max_id hold the cursor for fetching the following page.
	 */
	public static class Pagination {
		public String next_url;
		public String next_max_id;
	}

	public static class Likes {
		public ArrayList<Users> data;
		public int count;
	}

	public static class Media {
		public ArrayList<MediaData> data;
		public Pagination pagination;
		public Meta meta;
	}

	public static class Images {
		public ImageModel low_resolution;
		public ImageModel thumbnail;
		public ImageModel standard_resolution;
	}

	public static class Users {
		public String username;
		public String profile_picture;
		public String id;
		public String full_name;
	}

	public static class Locations {
		public double latitude;
		public double longitude;
		public String id;
		public String name;
		public String street_address;
	}

	public static class Caption {
		/**
		 * from starts as an empty Users rather than null, so reading caption.from.username does
		 * not throw when no author was filled in.
		 */
		public Users from = new Users();
		public String created_time;
		public String text;
		public String id;
	}

	public static class Comments {
		public int count;
		/**
		 * Each comment reuses Caption, since it has the same author, time, text and id shape.
		 */
		public ArrayList<Caption> data;
	}

	public static class ImageModel {
		public int width;
		public int height;
		public String url;
	}

	public static class Followering {
		public ArrayList<Users> data;
		public Pagination pagination;
		public Meta meta;
	}

	public static class MediaData {
		public String link;
		public Users user;
		public Likes likes;
		public Comments comments;
		public Locations location;
		public Caption caption;
		public String id;
		public String created_time;
		public Images images;
		public String type;
		public boolean user_has_liked = false;

		/**
		 * isSelected is local state, apart from the post's own fields, and starts false for every
		 * new instance.
		 */
		public boolean isSelected = false;

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		/**
		 * Flips the current value, so two calls restore the original selection.
		 */
		public void toggleSelected() {
			this.isSelected = !this.isSelected;
		}
	}
}
