/*
 * Shares images and links from an activity through Android send intents and, for images, the
 * Facebook share dialog. For an image, it goes straight to the system chooser when the Facebook
 * dialog cannot show photo content. Otherwise it first opens a two-row DialogPlus list, whose rows
 * the nested adapter builds from ViewData items. Every show overload for links ends in one private
 * method that builds a plain-text intent. Each entry point records the same analytics event before
 * doing anything else.
 */
package com.calteno.v2.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.app.utils.common.BitmapHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import calteno.common.R;

import java.io.File;

public class SimpleShareUtils {

	public static void shareImageByFilePath(final Activity activity, final String subject, final String sharemsg, final String filePath){
		
		AnalyticsHelper.trackEvent("Share to social media",  new AnalyticsHelper.EventMapBuilder());
		
		// When Facebook cannot show photo content, the picker is skipped and the system chooser
		// opens directly. This path sends fixed resource strings, so subject and sharemsg do not
		// reach the intent here.
		if(!ShareDialog.canShow(SharePhotoContent.class)){
			//facebook can not show
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
			shareIntent.setType("image/jpeg");
			// An intent keeps one value per extra key, so this subject replaces the app name put
			// two lines above.
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(com.calteno.app.R.string.calteno_share_title));
			shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(com.calteno.app.R.string.discover_via_calteno));
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));

			activity.startActivity(Intent.createChooser(shareIntent, "SHARE"));
			
			return;
		}
		
		SimpleAdapter2 ap = new SimpleAdapter2(activity);
		
		ap.setGrid(false);
		// Row order matters: the click handler treats adapter index 0 as Facebook and 1 as the
		// generic chooser.
		ap.add(new ViewData(activity.getResources().getString(com.calteno.app.R.string.share_facebook), com.calteno.app.R.drawable.ic_share_faceboko));
		ap.add(new ViewData(activity.getResources().getString(com.calteno.app.R.string.share_other), com.calteno.app.R.drawable.ic_share_default));

		DialogPlus dialog = DialogPlus.newDialog(activity).setContentHolder(new ListHolder())
				.setHeader(com.calteno.app.R.layout.share_header).setCancelable(true).setGravity(Gravity.CENTER).setAdapter(ap)
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(DialogPlus dlg, Object item, View view, int pos) {
						// The header counts as a row in click positions, so one is subtracted to
						// get the adapter index. With the header shown, tapping the Facebook row
						// gives pos 1, which becomes 0.
						if (dlg.getHeaderView() != null)
							pos--;

						switch (pos) {
						case 0:
							// fb
							if (ShareDialog.canShow(SharePhotoContent.class)) {
								Bitmap bmp = BitmapHelper.decodeFromFile(activity, filePath);
								SharePhoto photo = new SharePhoto.Builder().setBitmap(bmp).build();
									
								ShareDialog.show(activity, new SharePhotoContent.Builder().addPhoto(photo).build());
							}
							break;
						case 1:

							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
							shareIntent.setType("image/jpeg");

							shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
							shareIntent.putExtra(Intent.EXTRA_TEXT, sharemsg);
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));

							activity.startActivity(Intent.createChooser(shareIntent, "SHARE"));

							break;
						}
					}
				}).setExpanded(false).create();

		dialog.show();
	}

	
	/**
	 * Shares only the given value as text, with an empty subject and no message before it.
	 */
	public static void show(final String gemuuid, final Activity activity){
		show(activity, "", "", gemuuid, null);
	}
	public static void show(Activity activity, String value){
		// The text becomes the fixed resource message, a line break, then value.
		show(activity, "", activity.getString(com.calteno.app.R.string.discover_via_calteno), value, null);
	}

	public static void show( Activity activity, final String subj, final String txt, final String url, String icon) {
		_show(activity, subj, txt, url, icon);
	}

	private static void _show(final Activity activity, String subj, String txt, String url, String icon) {
	
		AnalyticsHelper.trackEvent("Share to social media",  new AnalyticsHelper.EventMapBuilder());

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subj);
		// An empty or null txt sends the url alone. Otherwise txt and url are joined by CRLF, so
		// txt "Look" and url "u" give "Look\r\nu".
		if (TextUtils.isEmpty(txt))
			sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
		else
			sharingIntent.putExtra(Intent.EXTRA_TEXT, txt + "\r\n" + url);
		activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(com.calteno.app.R.string.ALERT__SHARE_LINK)));
	}
	
	
	
	private static class SimpleAdapter2 extends ArrayAdapter<ViewData>
	{
		static class ViewHolder
		{
			TextView textView;
			ImageView imageView;
		}
		
		/**
		 * This flag is read only when a new row view is inflated, so it must be set before the
		 * list first draws. Recycled views keep whichever layout they were built with.
		 */
		private boolean isGrid=false;
		
		public SimpleAdapter2(Context context) {	super(context);	
			creator = LayoutInflater.from(context);
		}
		
		public void setGrid(boolean flag){
			isGrid=flag;
		}
		
		private LayoutInflater creator;
		
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			if(convertView==null) {
				if(isGrid){
					convertView = creator.inflate(com.calteno.app.R.layout.simple_grid_item, parent, false);
				}else{
					convertView = creator.inflate(com.calteno.app.R.layout.simple_list_item, parent, false);
				}
				
				holder = new ViewHolder();
				holder.textView = (TextView)convertView.findViewById(com.calteno.app.R.id.text_view);
				holder.imageView = (ImageView)convertView.findViewById(com.calteno.app.R.id.image_view);
				
				holder.imageView.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			// Text and icon are rebound from the item at position on each call, so a recycled row
			// never shows the previous row's content.
			ViewData abc = this.getItem(position);
			holder.textView.setText(abc.txt);
			holder.imageView.setImageResource( abc.imgres );
			
			return convertView;
		}
	}
	
	static class ViewData
	{
		public String txt;
		public int imgres;
		
		public ViewData(String t,int ir){
			txt=t;
			imgres=ir;
		}
	}
}
