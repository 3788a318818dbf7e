/*
 * Shows a two-column grid of three image sources (album, camera, Instagram) and routes the chosen
 * picture into a look search. Tapping a tile asks ImageHelper to open the album or the camera; the
 * Instagram tile authorizes first if no session is active, then adds a fragment with the user's
 * media. Results arrive in onActivityResult, which prepares the temp image file and posts an
 * OpenPostLookSearchActivityEvent. The main-thread subscriber then starts PostLookSearchActivity.
 * Permission results pass through EasyPermissions to the granted and denied callbacks.
 */
package com.calteno.v3.app.ui.choosepic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.calteno.app.R;
import com.calteno.app.utils.common.FileHelper;
import com.calteno.hepler.ImageHelper;
import com.calteno.v2.app.activity.looks.PostLookSearchActivity;
import com.calteno.v2.app.fragments.home.HomeInstagramDetailFragment;
import com.calteno.v2.app.imagemanager.MediaModel;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v2.app.utils.FragmentUtils;
import com.calteno.v3.app.base.BaseToolBarWithRecycleViewActivity;
import com.calteno.v3.app.bus.OpenPostLookSearchActivityEvent;
import com.calteno.v3.app.ui.choosepic.adapter.ChoosePictureAdapter;
import com.calteno.v3.app.ui.choosepic.model.ChoosePictureModel;

import calteno.instagram.Instagram;
import calteno.instagram.InstagramUser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class ChoosePictureActivity extends BaseToolBarWithRecycleViewActivity implements EasyPermissions.PermissionCallbacks {

    public static void start(Activity inActivity) {
        inActivity.startActivity(new Intent(inActivity, ChoosePictureActivity.class));
    }

    /**
     * Created in onCreate and read by the tile click handler and showInstagramList, which both use
     * its session.
     */
    Instagram mInstagram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The client is built from three string resources: app id, app secret and redirect link.
        mInstagram = new Instagram(this,
                getString(R.string.instagram_app_id),
                getString(R.string.instagram_app_secret), getString(R.string.instagram_redirect_link));
    }

    ChoosePictureAdapter mChoosePictureAdapter;

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Pull-to-refresh is switched off, so the tiles are rebuilt only through updateUI or a
        // direct onRefresh call.
        mSwipeRefreshLayout.setEnabled(false);
        mChoosePictureAdapter = new ChoosePictureAdapter(this);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);

        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mChoosePictureAdapter);

        mRecyclerView.setHasFixedSize(true);
        // Positions follow the insertion order in buildData: 0 is album, 1 is camera, 2 is
        // Instagram. Reordering the models there changes what each tap does.
        mChoosePictureAdapter.setOnItemClickListener((view, position) -> {
            if (position == 0) {
                ImageHelper.requestToOpenAlbum(this);
            } else if (position == 1) {
                ImageHelper.requestToOpenCamera(this);
            } else if (position == 2) {
                // An active session skips authorization and goes straight to the media list.
                if (mInstagram.getSession().isActive()) {
                    showInstagramList();
                } else {
                    mInstagram.authorize(new Instagram.InstagramAuthListener() {

                        @Override
                        public void onSuccess(InstagramUser user) {
                            showInstagramList();
                        }

                        // Cancel and error leave the screen unchanged, with no message shown.
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(String message) {
                        }
                    });
                }

            }
        });
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        setActionBarTitle(getString(R.string.TITLE__SEARCH_BY_IMAGE));
        mRecyclerView.setBackgroundResource(R.color.white);

        buildData();
    }

    @Override
    public void onRefresh() {
        buildData();
    }

    /**
     * The capacity of 3 matches the three tiles. The list is reused across builds.
     */
    ArrayList<ChoosePictureModel> models = new ArrayList<>(3);

    private void buildData() {
        // Clearing first keeps repeated calls (updateUI, then onRefresh) from stacking duplicate
        // tiles.
        models.clear();
        models.add(new ChoosePictureModel(ChoosePictureModel.Type.ALBUM, R.drawable.v3_ic_choose_picture_album, getString(R.string.SEARCH__ALL_PHOTOS)));
        models.add(new ChoosePictureModel(ChoosePictureModel.Type.TAKE_PHOTO, R.drawable.v3_ic_choose_picture_small_carema, getString(R.string.SEARCH__CAMERA)));
        models.add(new ChoosePictureModel(ChoosePictureModel.Type.INSTAGRAM, R.drawable.v3_ic_choose_picture_instagram, getString(R.string.SEARCH__INSTAGRAM)));

        mChoosePictureAdapter.clear();
        mChoosePictureAdapter.addAll(models);
        // The 500 ms delay gives the grid time to bind the album tile, which is when the adapter
        // records its image view. If the tile is still unbound, doShowLastAlbumImage does nothing.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // An empty image list (index 0 throws) or an item that is not a MediaModel ends up
                // here. The stack trace is printed and the album tile shows no preview.
                try {
                    mChoosePictureAdapter.doShowLastAlbumImage(((MediaModel) mImageManager.getList().get(0)).path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
        // Runs at once and does not wait for the delayed preview.
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenPostLookSearchActivityEvent inEvent) {
        PostLookSearchActivity.startReal(this, inEvent.imageUrl, inEvent.isSearchOnly);
        // Passing zero for both animations starts the search screen with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored.
        if (resultCode == RESULT_OK) {
            String mTempImageFilePath = FileHelper.getTempImageFilePath(this);
            // A camera shot opens search on the temp file directly. An album pick is first copied
            // into it.
            if (requestCode == ImageHelper.REQUEST_CODE_OPEN_CAMERA) {
                EventBus.getDefault().post(new OpenPostLookSearchActivityEvent(mTempImageFilePath, true));
            } else if (requestCode == ImageHelper.REQUEST_CODE_OPEN_ALBUM) {
                // The picked content URI is resolved to a file path. If copying it into the temp
                // file fails, the activity finishes and no search starts.
                String mImagePath = FileHelper.getRealPathFromURI(this, data.getData());
                if (FileHelper.copyFileToCache(this, mImagePath, mTempImageFilePath)) {
                    EventBus.getDefault().post(new OpenPostLookSearchActivityEvent(mTempImageFilePath, true));
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions maps the result onto onPermissionsGranted or onPermissionsDenied of this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Once permission is granted, the camera or the album opens. Other codes are ignored.
        if (requestCode == ImageHelper.REQUEST_CODE_CAMERA) {
            ImageHelper.openCamera(this);
        } else if (requestCode == ImageHelper.REQUEST_CODE_STORAGE) {
            ImageHelper.openAlbum(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, whatever the request code, is passed to ImageHelper's dialog together with
        // the denied permissions.
        ImageHelper.showPermissionsDeniedDialog(this, requestCode, perms);
    }

    /**
     * Needs an active session with a user, because it reads that user's profile picture and id. It
     * logs an analytics event, then adds the Instagram detail fragment into fragmentContainer.
     */
    final void showInstagramList() {
        AnalyticsHelper.trackEvent("Upload Photo Search", new AnalyticsHelper.EventMapBuilder().add("type", "instagram"));
        FragmentManager fragmentManager = getSupportFragmentManager();
        HomeInstagramDetailFragment mHomeInstagramDetailFragment = HomeInstagramDetailFragment
                .getInstance(mInstagram.getSession().getUser().profilPicture,
                        mInstagram.getSession().getUser().id,
                        true);
        FragmentUtils.addFragment(fragmentManager, mHomeInstagramDetailFragment, R.id.fragmentContainer,
                true,
                2);
    }
}
