/*
 * Shows photos in a grid, either the feed of a named account or, in self mode, the signed-in
 * user's own feed, and loads further pages as the user scrolls. onActivityCreated builds the
 * client and adapter, sends the first request through CommonDM and attaches the scroll and click
 * listeners. Each response arrives as an InstagramModel.Media event. onEvent appends the items,
 * keeps the next-page URL and hides the progress bar. An empty result that carries an error
 * message shows the private-mode text and the profile image instead. Tapping a photo posts an
 * OpenPostLookSearchActivityEvent with its URL. The isLoading flag is shared with the adapter,
 * which animates cells only while no load is in progress.
 */
package com.calteno.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calteno.app.R;
import com.calteno.app.datamanager.CommonDM;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.app.utils.common.EndlessScrollListener;
import com.calteno.app.utils.common.NetworkHelper;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v3.app.bus.OpenPostLookSearchActivityEvent;

import calteno.instagram.Instagram;
import calteno.instagram.model.InstagramModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InstagramFragment extends BaseFragment {

    private static final String EXTRA_INSTAGRAM_NAME = "EXTRA_INSTAGRAM_NAME";
    private static final String EXTRA_INSTAGRAM_PROFILE_IMG = "EXTRA_INSTAGRAM_PROFILE_IMG";
    private static final String EXTRA_INSTAGRAM_SELF = "EXTRA_INSTAGRAM_SELF";

    private GridView mGridView;

    private String instagramName;
    /**
     * An empty value means no further page is known. onLoadMore clears it as soon as it sends a
     * request, so the same next URL is never requested twice.
     */
    private String mNextPageUrl = "";
    private InstagramViewAdapter adapter;
    private static Instagram mInstagram;

    private boolean isSelfFeed = false;
    /**
     * The flag starts as true and every response sets it to false. While it is true, the adapter
     * skips the scale-in animation.
     */
    private boolean isLoading = true;
    private FWTextView mMessage;
    private FWCircleImageView mMessageImageView;

    public static InstagramFragment getInstance(final String imgURl, final String name) {
        final InstagramFragment ins = new InstagramFragment();

        Bundle b = new Bundle();
        b.putString(EXTRA_INSTAGRAM_NAME, name);
        b.putString(EXTRA_INSTAGRAM_PROFILE_IMG, imgURl);
        b.putBoolean(EXTRA_INSTAGRAM_SELF, false);
        ins.setArguments(b);

        return ins;
    }

    /**
     * Unlike the two-argument factory, this one lets the caller choose self mode, which reads the
     * signed-in user's own feed.
     */
    public static InstagramFragment getInstance(String imgURl, String name, boolean isSelfFeed) {
        final InstagramFragment ins = new InstagramFragment();
        Bundle b = new Bundle();
        b.putString(EXTRA_INSTAGRAM_NAME, name);
        b.putString(EXTRA_INSTAGRAM_PROFILE_IMG, imgURl);
        b.putBoolean(EXTRA_INSTAGRAM_SELF, isSelfFeed);
        ins.setArguments(b);
        return ins;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            instagramName = getArguments().getString(EXTRA_INSTAGRAM_NAME, null);
        } else {
            instagramName = null;
        }

        View rootView = inflater.inflate(R.layout.fragment_instagram, container, false);
        rootView.setBackgroundColor(getResources().getColor(R.color.white));
        mGridView = rootView.findViewById(R.id.gridview);
        mMessage = rootView.findViewById(R.id.msg);
        mMessageImageView = rootView.findViewById(R.id.img);
        mMessageImageView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        isSelfFeed = getArguments().getBoolean(EXTRA_INSTAGRAM_SELF, false);

        // The client is built from string resources. In self mode its session supplies the access
        // token for the first request.
        mInstagram = new Instagram(getActivity(), getString(R.string.instagram_app_id), getString(R.string.instagram_app_secret), getString(R.string.instagram_redirect_link));
        adapter = new InstagramViewAdapter(getActivity());
        mGridView.setAdapter(adapter);

        getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        if (isSelfFeed) {
            // Self mode asks for "self" with the session token. Otherwise the request uses the
            // account name and the app id. Each request is added to the list so BaseFragment
            // cancels it in onDestroy.
            addRequestToList(CommonDM.getInstagramPhotoList("self", mInstagram.getSession().getAccessToken(), isSelfFeed));
        } else {
            addRequestToList(CommonDM.getInstagramPhotoList(instagramName, getString(R.string.instagram_app_id), false));
        }

        mGridView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page and count arguments are ignored, and only the stored next URL drives
                // paging. Clearing it at once stops repeated scroll callbacks from fetching the
                // same page before the response arrives.
                if (!StringUtils.isNullOrEmpty(mNextPageUrl)) {
                    isLoading = true;
                    addRequestToList(CommonDM.getInstagramPhotoList(mNextPageUrl));
                    mNextPageUrl = "";
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InstagramModel.MediaData m = (InstagramModel.MediaData) adapter.getItem(position);
                String url;
                // On Wi-Fi the standard-resolution image is used, and on any other connection the
                // low-resolution one.
                if (NetworkHelper.getConnectivityStatus() == NetworkHelper.TYPE_WIFI) {
                    url = m.images.standard_resolution.url;
                } else {
                    url = m.images.low_resolution.url;
                }
                EventBus.getDefault().post(new OpenPostLookSearchActivityEvent(url, true));
            }
        });
    }

    @Subscribe
    public void onEvent(final InstagramModel.Media data) {
        // Both message views are hidden first, so a successful page clears any earlier error
        // display.
        mMessage.setVisibility(View.GONE);
        mMessageImageView.setVisibility(View.GONE);
        // Items are added only if the fragment is still alive and the page has data. When
        // pagination has a next URL it is kept for onLoadMore. Otherwise mNextPageUrl stays empty
        // and paging stops.
        if (!isDestroy() && null != data.data && data.data.size() > 0) {
            adapter.addAll(data.data);
            if (null != data.pagination && !StringUtils.isNullOrEmpty(data.pagination.next_url)) {
                mNextPageUrl = data.pagination.next_url;
                isLoading = false;
            } else {
                isLoading = false;
            }
        } else {
            isLoading = false;
            // An empty or failed response shows the private-mode text and the profile image only
            // when meta carries an error message. Without one, the grid is left unchanged.
            if (!isDestroy() && null != data.meta && !StringUtils.isNullOrEmpty(data.meta.error_message)) {
                mMessage.setText(R.string.error_private_mode);
                mMessageImageView.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(getArguments().getString(EXTRA_INSTAGRAM_PROFILE_IMG)).into(mMessageImageView);
                mMessage.setVisibility(View.VISIBLE);
            }
        }
        // The progress bar is hidden after every response, whether or not it succeeded.
        getView().findViewById(R.id.progressbar).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * An adapter that shows one image per grid cell, reusing recycled cells through a ViewHolder
     * stored as the view's tag.
     */
    public class InstagramViewAdapter extends ArrayAdapter<InstagramModel.MediaData> {

        public InstagramViewAdapter(final Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A new cell is inflated once and its image view cached in the holder. A recycled cell
            // reuses the cached view without looking it up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mmContext).inflate(R.layout.view_instagram_item, parent, false);
                holder = new ViewHolder();
                holder.img = convertView.findViewById(R.id.n_img);
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            InstagramModel.MediaData m = (InstagramModel.MediaData) getItem(position);
            String url;
            // The resolution is chosen when the cell is bound, so a cell can load a different
            // image size after the connection type changes.
            if (NetworkHelper.getConnectivityStatus() == NetworkHelper.TYPE_WIFI) {
                url = m.images.standard_resolution.url;
            } else {
                url = m.images.low_resolution.url;
            }

            holder.img.setImageUrl(url);

            // Cells bound while no load is running start at 85% scale and ease up to full size.
            if (!isLoading) {
                holder.img.setScaleX(0.85f);
                holder.img.setScaleY(0.85f);
                holder.img.animate().scaleX(1f).scaleY(1f).setInterpolator(new AccelerateDecelerateInterpolator());
            }

            return convertView;
        }

        private class ViewHolder {
            CaltenoImageView img;
        }
    }
}
