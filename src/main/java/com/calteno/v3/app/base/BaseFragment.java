/*
 * Supplies the shared lifecycle, toolbar and click behavior that concrete fragments build on by
 * overriding getLayout and the empty hooks. onCreateView inflates getLayout() and binds the
 * toolbar views. onActivityCreated then builds a Dagger component, injects the services, registers
 * with EventBus, and runs bindViews, bindEvents, updateActionBar and updateUI in that order. Rx
 * subscriptions passed to addDisposable are cleared in onDestroy, along with EventBus
 * unregistration. A language-change event sets a flag that is acted on at once if the fragment is
 * visible, or else in onResume; for three home/search fragment types it also empties the child
 * back stack on the next resume.
 */
package com.calteno.v3.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.calteno.app.R;
import com.calteno.app.datamanager.MemberNewDM;
import com.calteno.app.datamanager.PostDM;
import com.calteno.app.listener.CallBackInterface;
import com.calteno.app.listener.LogCallBackInterface;
import com.calteno.app.listener.OnFragmentResumeListener;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.model.V4BaseResponse;
import com.calteno.model.kylo.KyloFullMember;
import com.calteno.model.kylo.KyloMember;
import com.calteno.v2.app.activity.CaltenoPostCommentListActivity;
import com.calteno.v2.app.activity.PostLikeListActivity;
import com.calteno.v2.app.utils.AnalyticsHelper;
import com.calteno.v3.app.bus.AfterSelectedLanguageEvent;
import com.calteno.v3.app.bus.CloseEvent;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.CaltenoShopItem;
import com.calteno.v3.app.model.CaltenoUser;
import com.calteno.v3.app.model.HomeLookPostModel;
import com.calteno.v3.app.model.lang.ViewStringKey;
import com.calteno.v3.app.network.NetworkModule;
import com.calteno.v3.app.network.RestService;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.response.BaseResponse;
import com.calteno.v3.app.ui.productdetail.ProductDetailActivity;
import com.calteno.v3.app.utils.AppUtils;
import com.calteno.v3.app.utils.MyClipboardManager;
import com.calteno.v3.app.utils.ProgressBarHandler;
import com.calteno.v4.app.ui.home.HomeFragment;
import com.calteno.v4.app.ui.home.HomeLookFragment;
import com.calteno.v4.app.ui.keywordsearch.SearchKeywordsFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CallBackInterface lets Rx subscriptions route their subscribe, error and complete signals to
 * handleOnSubscribe, handleOnError and handleOnComplete, which drive showLoading and hideLoading.
 * The LogCallBackInterface handlers here are all empty.
 */
public abstract class BaseFragment extends RxFragment implements CallBackInterface, LogCallBackInterface {
    /**
     * This is assigned in onActivityCreated, so getFragmentComponent() returns null before that
     * point.
     */
    FragmentComponent fragmentComponent;

    /**
     * The host activity is set in onAttach and cleared in onDetach, so getMyActivity() returns
     * null outside that window.
     */
    Activity mCtx;
    /**
     * These toolbar views are bound by ButterKnife in onCreateView, and the toolbar methods below
     * null-check them before use.
     */
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.btnFollow)
    protected FWTextView btnFollow;
    @BindView(R.id.toolbarCustomMenuContainerLeft)
    protected LinearLayout toolbarCustomMenuContainerLeft;
    @BindView(R.id.toolbarCustomMenuContainerRight)
    protected LinearLayout toolbarCustomMenuContainerRight;
    @BindView(R.id.toolbarCustomMenuContainerCenter)
    protected LinearLayout toolbarCustomMenuContainerCenter;
    @BindView(R.id.toolbar_title)
    protected TextView mActionBarTitle;
    @BindView(R.id.toolbar_logo)
    protected ImageView mToolBarLogo;
    /**
     * These are filled by inject(this) in onActivityCreated, so they are still null during
     * onAttach and onCreateView.
     */
    @Inject
    protected ProgressBarHandler mProgressHandler;
    @Inject
    protected RestService mRestService;
    @Inject
    public AppUtils mUtils;
    @Inject
    public PreferenceManager mprefs;
    @Inject
    public MyClipboardManager mMyClipboardManager;

    /**
     * Holds the subscriptions added through addDisposable. clear() in onDestroy disposes each one
     * and empties the list, but the container stays usable.
     */
    ListCompositeDisposable mListCompositeDisposable = new ListCompositeDisposable();


    /**
     * A language-change event sets this flag. performUpdateIfLanguageChange consumes it only while
     * the fragment is visible, so an off-screen fragment keeps it pending until onResume.
     */
    private boolean needUpdateFromLangChange = false;
    /**
     * Set on a language change only for the three types listed in setNeedPopBackStack. When set,
     * the next onResume empties the child back stack.
     */
    private boolean needPopBackStack = false;
    /**
     * onResume and onStop notify these listeners in the order they were added. Nothing in this
     * class removes an entry.
     */
    ArrayList<OnFragmentResumeListener> onFragmentResumeListeners = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new component with new modules is built every time this method runs. It uses
        // getActivity(), which is non-null here because the fragment is attached.
        fragmentComponent = DaggerFragmentComponent.builder()
                .networkModule(new NetworkModule())
                .utilsModule(new UtilsModule(getActivity()))
                .build();
        getFragmentComponent().inject(this);


        // The isRegistered guard matters because this method can run again for the same instance
        // while unregistering happens only in onDestroy. EventBus throws if a subscriber is
        // registered twice.
        if (withEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AppLog.d("## getLayout >> " + getLayout());
        // bindViews runs only for a positive layout id. bindEvents, updateActionBar and updateUI
        // always run, after injection, so they can use the injected services.
        if (getLayout() > 0) {
            bindViews();
        }
        bindEvents();
        updateActionBar();
        updateUI();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // With attachToRoot set to false, the fragment manager attaches the returned view itself.
        // ButterKnife then binds the @BindView fields against this root.
        View v = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    protected boolean withEventBus() {
        return true;
    }

    /**
     * Only updateActionBar checks this. Returning false leaves the logo's visibility as the layout
     * set it.
     */
    protected boolean haveLogo() {
        return true;
    }

    protected void updateUI() {
    }

    /**
     * This only ever makes the logo visible; setActionBarTitle is what hides it.
     */
    protected void updateActionBar() {
        if (mToolBarLogo != null) {
            if (haveLogo()) {
                mToolBarLogo.setVisibility(View.VISIBLE);
            }
        }
    }


    protected void bindEvents() {
    }

    protected void bindViews() {
    }


    /**
     * This is the layout resource inflated in onCreateView, and it also decides whether bindViews
     * runs.
     */
    public abstract int getLayout();

    @Override
    public void onDestroy() {
        // Teardown mirrors onActivityCreated: the EventBus registration is dropped and every held
        // subscription is disposed before the superclass runs.
        if (withEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (!mListCompositeDisposable.isDisposed()) {
            mListCompositeDisposable.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a language change that arrived while the fragment was not visible.
        performUpdateIfLanguageChange();

        // The language-change handler requests this deferred pop, and popChildBackStackFragment
        // resets the flag once it pops.
        if (needPopBackStack)
            popChildBackStackFragment();

        // Listeners are notified after the language and back-stack work, so they see the updated
        // UI.
        for (OnFragmentResumeListener onFragmentResumeListener : onFragmentResumeListeners) {
            onFragmentResumeListener.onResume();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        for (OnFragmentResumeListener onFragmentResumeListener : onFragmentResumeListeners) {
            onFragmentResumeListener.onStop();
        }
    }

    protected void clear() {
    }

    public Activity getMyActivity() {
        return mCtx;
    }

    public FragmentComponent getFragmentComponent() {
        return fragmentComponent;
    }

    /**
     * Null or already-disposed subscriptions are dropped, so only subscriptions that were live
     * when added are kept.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            mListCompositeDisposable.add(disposable);
        }
    }

    /**
     * A null view is ignored. Each call appends another child rather than replacing one, and the
     * container stays visible after the first add.
     */
    protected void addCustomMenuRight(View view) {
        if (view == null) {
            return;
        }
        if (toolbarCustomMenuContainerRight != null) {
            toolbarCustomMenuContainerRight.addView(view);
            toolbarCustomMenuContainerRight.setVisibility(View.VISIBLE);
        }

    }

    protected void addCustomMenuLeft(View view) {
        if (view == null) {
            return;
        }
        if (toolbarCustomMenuContainerLeft != null) {
            toolbarCustomMenuContainerLeft.addView(view);
            toolbarCustomMenuContainerLeft.setVisibility(View.VISIBLE);
        }
    }

    protected void addCustomMenuCenter(View view) {
        if (view == null) {
            return;
        }
        if (toolbarCustomMenuContainerCenter != null) {
            toolbarCustomMenuContainerCenter.addView(view);
            toolbarCustomMenuContainerCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the title on one line, cut with an ellipsis at the end, and hides the logo in its
     * place.
     */
    protected void setActionBarTitle(String title) {
        if (mActionBarTitle != null) {
            mActionBarTitle.setText(title);
            mActionBarTitle.setSingleLine();
            mActionBarTitle.setEllipsize(TextUtils.TruncateAt.END);
            mActionBarTitle.setVisibility(View.VISIBLE);

            if (mToolBarLogo != null) {
                mToolBarLogo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If no installed app handles ACTION_VIEW for the parsed Uri, startActivity throws
     * ActivityNotFoundException.
     */
    protected void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    protected void updateBackButton() {
        updateBackButton(Color.BLACK);
    }

    /**
     * LightingColorFilter computes each RGB channel as pixel times mul plus add, leaving alpha
     * unchanged. With mul BLACK, every channel becomes 0 plus iconColor, so the arrow takes
     * exactly iconColor with its shape kept by alpha; for example, WHITE gives a white arrow.
     */
    protected void updateBackButton(int iconColor) {
        if (toolbar == null) {
            return;
        }

        Drawable d = getResources().getDrawable(R.drawable.ic_toolbar_btn_back);
        LightingColorFilter lightingColorFilter = new LightingColorFilter(Color.BLACK, iconColor);
        d.setColorFilter(lightingColorFilter);

        toolbar.setNavigationIcon(d);
        // The click uses getActivity() at click time, which is null once the fragment is detached.
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    /**
     * These loading hooks are empty. handleOnSubscribe calls showLoading and the result and error
     * paths call hideLoading, so a subclass overrides both to show progress.
     */
    protected void showLoading() {
    }

    protected void hideLoading() {
    }

    @Override
    public void handleOnError(Throwable e) {
        // Errors are only logged and loading is hidden; no message reaches the user here.
        AppLog.d("API Call error : " + e);
        hideLoading();
    }

    @Override
    public void handleOnSubscribe(Disposable d) {
        showLoading();
    }

    /**
     * Completion does nothing, because onBaseNext or handleOnError has already hidden loading.
     */
    @Override
    public void handleOnComplete() {

    }

    /**
     * Nothing happens when the fragment is detached or no view has focus, because the window token
     * comes from the focused view.
     */
    protected void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * This is the onNext target of the report request; the response content is ignored.
     */
    public void onBaseNext(BaseResponse<String> stringBaseResponse) {
        hideLoading();
    }


    /**
     * user must be non-null. Depending on isFollowing, btnFollow is passed to
     * mUtils.updateFollowed or mUtils.updateFollow.
     */
    public void updateFollowButton(final CaltenoUser user) {
        if (user.isFollowing)
            mUtils.updateFollowed(btnFollow);
        else
            mUtils.updateFollow(btnFollow);
    }

    public void onGoLikeList(String postId) {
        // Guests are ignored without feedback. This reads DataRepository.sUserData, which must
        // already be set.
        if (!DataRepository.sUserData.isGuest) {
            PostLikeListActivity.start(getActivity(), postId);
        }
    }

    public void onCommentClick(String postId) {
        if (!DataRepository.sUserData.isGuest) {
            CaltenoPostCommentListActivity.start(getActivity(), postId);
        }
    }


    public void onShopItemClick(CaltenoShopItem caltenoShopItem) {
        // The shop id is sent as a string and the item's override link is passed through.
        ProductDetailActivity.start(getActivity(), String.valueOf(caltenoShopItem.shopid), null, caltenoShopItem.override_shop_link);
    }


    public void onUserReportPostClick(String postID) {
        // Opens a text prompt with an empty hint and no prefill. Submitting sends the text as a
        // POST_STORY report on postID with the current member id. The request is bound to the
        // fragment's DESTROY event, runs on the io scheduler, delivers on the main thread, and is
        // also added to the disposable list.
        new MaterialDialog.Builder(getActivity())
                .theme(Theme.LIGHT)
                .title(getString(R.string.POST__WHATS_WRONG_WITH_THIS_POST))
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(getString(R.string.ALERT__SUBMIT))
                .input("", "", (dialog, input) ->
                        addDisposable(
                                mRestService.reportSend(PreferenceManager.getToken(), String.valueOf(DataRepository.getMemberMid()), postID, "POST_STORY", input.toString())
                                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(this::onBaseNext, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe)
                        )
                ).show();
    }

    /**
     * Sends the current liked flag unchanged; analytics records "1" when liked and "0" otherwise.
     * Both callbacks only hide loading, the response is ignored, and postDataModel is not updated
     * here.
     */
    public void onPostLikeIconClick(HomeLookPostModel postDataModel) {
        AnalyticsHelper.trackEvent("Like UGC", new AnalyticsHelper.EventMapBuilder()
                .add("post id", String.valueOf(postDataModel.id))
                .add("is like", postDataModel.liked ? "1" : "0"));
        PostDM.Companion.getInstance().likeOrUnLikePost(
                postDataModel.liked,
                String.valueOf(postDataModel.id),
                new Callback<V4BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<V4BaseResponse<Object>> call, Response<V4BaseResponse<Object>> response) {
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<V4BaseResponse<Object>> call, Throwable t) {
                        hideLoading();
                    }
                });
    }

    /**
     * Returns early when there is no member. Otherwise it passes member.followed unchanged along
     * with member.id, and the callbacks only hide loading.
     */
    public void onUserFollowClick(HomeLookPostModel postDataModel) {
        if (postDataModel == null || postDataModel.member == null) {
            return;
        }
        AnalyticsHelper.trackEvent("follow user", new AnalyticsHelper.EventMapBuilder()
                .add("is follow", postDataModel.member.followed ? "1" : "0"));
        MemberNewDM.Companion.getInstance().followMember(
                postDataModel.member.followed,
                postDataModel.member.id,
                AppPref.getToken(),
                new Callback<V4BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<V4BaseResponse<Object>> call, Response<V4BaseResponse<Object>> response) {
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<V4BaseResponse<Object>> call, Throwable t) {
                        hideLoading();
                    }
                });

    }


    /**
     * Same flow as the post overload, using CaltenoUser.isFollowing as the state to send and the
     * user's own id as the member to follow.
     */
    public void onUserFollowClick(CaltenoUser postDataModel) {
        if (postDataModel == null) {
            return;
        }
        AnalyticsHelper.trackEvent("follow user", new AnalyticsHelper.EventMapBuilder()
                .add("is follow", postDataModel.isFollowing ? "1" : "0"));
        MemberNewDM.Companion.getInstance().followMember(
                postDataModel.isFollowing,
                postDataModel.mid,
                AppPref.getToken(),
                new Callback<V4BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<V4BaseResponse<Object>> call, Response<V4BaseResponse<Object>> response) {
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<V4BaseResponse<Object>> call, Throwable t) {
                        hideLoading();
                    }
                });

    }

    /**
     * Follows the same flow for KyloMember, reading isFollowing and id.
     */
    public void v4_onUserFollowClick(KyloMember kyloSimpleMember) {
        if (kyloSimpleMember == null) {
            return;
        }
        AnalyticsHelper.trackEvent("follow user", new AnalyticsHelper.EventMapBuilder()
                .add("is follow", kyloSimpleMember.isFollowing ? "1" : "0"));
        MemberNewDM.Companion.getInstance().followMember(
                kyloSimpleMember.isFollowing,
                kyloSimpleMember.id,
                AppPref.getToken(),
                new Callback<V4BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<V4BaseResponse<Object>> call, Response<V4BaseResponse<Object>> response) {
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<V4BaseResponse<Object>> call, Throwable t) {
                        hideLoading();
                    }
                });

    }

    /**
     * Follows the same flow again for KyloFullMember. The four follow handlers differ only in
     * which fields they read.
     */
    public void v4_onUserFollowClick(KyloFullMember kyloSimpleMember) {
        if (kyloSimpleMember == null) {
            return;
        }
        AnalyticsHelper.trackEvent("follow user", new AnalyticsHelper.EventMapBuilder()
                .add("is follow", kyloSimpleMember.isFollowing ? "1" : "0"));
        MemberNewDM.Companion.getInstance().followMember(
                kyloSimpleMember.isFollowing,
                kyloSimpleMember.id,
                AppPref.getToken(),
                new Callback<V4BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<V4BaseResponse<Object>> call, Response<V4BaseResponse<Object>> response) {
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<V4BaseResponse<Object>> call, Throwable t) {
                        hideLoading();
                    }
                });

    }

    ///////////////////////////////////////////////////////////////////////////
    // LOG CallBack Interface
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void handleOnLogResponse(Object response) {
    }

    /**
     * Like handleOnLogResponse above, these log callbacks ignore their input until a subclass
     * overrides them.
     */
    @Override
    public void handleOnLogError(Throwable e) {
    }

    @Override
    public void handleOnLogComplete() {
    }

    @Override
    public void handleOnLogSubscribe(Disposable d) {
    }


    /**
     * Reloads each string resource through getString for the listed views. Button and EditText
     * both extend TextView, so they are tested first; an EditText gets a hint instead of text.
     * Other view types are skipped, and a null or empty list does nothing.
     */
    protected void updateLangUI() {
        ArrayList<ViewStringKey> viewStringKeys = getViewStringKeys();
        if (viewStringKeys != null && viewStringKeys.size() > 0) {
            for (ViewStringKey viewStringKey : viewStringKeys) {
                View view = viewStringKey.view;
                if (view instanceof Button) {
                    ((Button) view).setText(getString(viewStringKey.resId));
                } else if (view instanceof EditText) {
                    ((EditText) view).setHint(getString(viewStringKey.resId));
                } else if (view instanceof TextView) {
                    ((TextView) view).setText(getString(viewStringKey.resId));
                }
            }
        }
    }

    /**
     * The default of null makes updateLangUI a no-op. Subclasses return the views to relabel.
     */
    public ArrayList<ViewStringKey> getViewStringKeys() {
        return null;
    }

    /**
     * Runs on the main thread. The UI updates now if the fragment is visible; otherwise the flag
     * waits for onResume. For the three home/search types, it also marks the child back stack to
     * be popped on the next resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterSelectedLanguageEvent event) {
        needUpdateFromLangChange = true;
        performUpdateIfLanguageChange();
        setNeedPopBackStack();
    }

    /**
     * CloseEvent is received but ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event) {
    }

    /**
     * The flag is cleared only after updateLangUI has run, so a hidden fragment keeps the update
     * pending.
     */
    private void performUpdateIfLanguageChange() {
        if (isVisible())
            if (needUpdateFromLangChange) {
                updateLangUI();
                needUpdateFromLangChange = false;
            }
    }

    private void setNeedPopBackStack() {
        // Only these three fragment types ever get a pending pop.
        if (this instanceof HomeFragment || this instanceof HomeLookFragment || this instanceof SearchKeywordsFragment)
            needPopBackStack = true;
    }

    private void popChildBackStackFragment() {
        if (this instanceof HomeFragment || this instanceof HomeLookFragment || this instanceof SearchKeywordsFragment) {
            if (getChildFragmentManager() != null) {
                // popBackStackImmediate with a null name and POP_BACK_STACK_INCLUSIVE pops every
                // entry of the child back stack synchronously before the flag is reset.
                getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                needPopBackStack = false;
            }
        }
    }

    public void addOnResumeListener(OnFragmentResumeListener onFragmentResumeListener) {
        // contains compares with equals, so adding the same listener twice still notifies it only
        // once.
        if (!onFragmentResumeListeners.contains(onFragmentResumeListener)) {
            onFragmentResumeListeners.add(onFragmentResumeListener);
        }
    }
}
