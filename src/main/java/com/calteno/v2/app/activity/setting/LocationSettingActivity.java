/*
 * Shows the locations from DataRepository.alCurrencyModel as a check list with flags and lets the
 * user pick one. A tap marks that row as the only selected item, writes its location and currency
 * into CurrencyUtils statics, AppPref and MemberDM, and posts an UPDATE_CURRENCY event. The screen
 * then either hands over to language selection and closes, or fetches the app config and, on
 * success, stores it and posts HomeFragmentUpdateUIAfterChangeLocation. A language-selected event
 * redraws the rows.
 */
package com.calteno.v2.app.activity.setting;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.datamanager.MemberDM;
import com.calteno.app.models.APIModel;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.AppLog;
import com.calteno.app.utils.common.ArrayAdapter;
import com.calteno.model.app.AppBaseResponse;
import com.calteno.model.app.AppConfig;
import com.calteno.v2.app.activity.BaseActivity;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.utils.CurrencyUtils;
import com.calteno.v3.app.bus.AfterSelectedLanguageEvent;
import com.calteno.v3.app.bus.HomeFragmentUpdateUIAfterChangeLocation;
import com.calteno.v3.app.network.NetworkModule;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.ui.changelanguage.ChangeLanguageActivity;
import com.calteno.v3.app.utils.language.AppLanguageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationSettingActivity extends BaseActivity {

    /**
     * Both views are assigned by LocationSettingActivity_ViewBinding from the swipe_container and
     * list ids; init uses both, so they must already be bound when it runs.
     */
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list)
    ListView mListView;

    private CurrencyAdapter mCurrencyAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_setting;
    }

    /**
     * Left empty because row taps go through the list's item click listener set in init.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showLogo(true);
    }

    @Override
    protected void init() {
        // The refresh spinner is switched off and no refresh listener is set here, so pulling the
        // list does not reload it.
        mSwipeRefreshLayout.setRefreshing(false);
        mCurrencyAdapter = new CurrencyAdapter(this);
        // The divider is removed and its height zeroed so rows sit flush.
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setAdapter(mCurrencyAdapter);
        // Rows are loaded once, after the adapter is attached to the list.
        mCurrencyAdapter.getData();
        mListView.setOnItemClickListener((adapterView, view, position, l) -> {
            // The name is written before setSingleSelected, which repeats it only for a row not
            // yet selected, so tapping the already selected row still sets sCurrencyName.
            CurrencyUtils.sCurrencyName = ((APIModel.CurrencyModel) mCurrencyAdapter.getItem(position)).currency;
            mCurrencyAdapter.setSingleSelected(position);
        });
    }


    /**
     * An inner class, so it can use the activity as context and finish it after a selection;
     * setSingleSelected walks mItems to clear flags.
     */
    private class CurrencyAdapter extends ArrayAdapter<APIModel.CurrencyModel> {

        public CurrencyAdapter(final Context context) {
            super(context);
        }

        /**
         * Fills the rows from DataRepository.alCurrencyModel; nothing here filters or sorts them.
         */
        public void getData() {
            addAll(DataRepository.alCurrencyModel);
        }

        /**
         * Selects the location at the given position, persists it and refreshes the app config
         * or opens the language selection.
         *
         * @param position
         */
        public void setSingleSelected(final int position) {
            // A row that is already selected skips all saving and events and is only redrawn.
            if (!getItem(position).isSelected) {
                // Every flag is cleared first so exactly one row ends up selected. For example,
                // with rows A (selected) and B, tapping position 1 leaves A false and B true.
                List<APIModel.CurrencyModel> list = mItems;
                for (APIModel.CurrencyModel p : list) {
                    p.isSelected = false;
                }
                getItem(position).isSelected = true;
                // Location and currency are kept in CurrencyUtils statics, with sCurrentCurrency
                // reset to 0, then saved through AppPref and MemberDM.
                CurrencyUtils.mCurrentLocation = getItem(position);
                CurrencyUtils.sCurrencyName = getItem(position).currency;
                CurrencyUtils.sCurrentCurrency = 0;
                AppPref.setUserLocation(getItem(position).location);
                AppPref.setUserLocationCurrency(getItem(position).currency);
                MemberDM.updateLocation(getItem(position).location);
                // Other subscribers learn of the change through this tag; the event carries no
                // object.
                EventBus.getDefault().post(new MessageEvent("UPDATE_CURRENCY", null));
                // On the language path the screen finishes without fetching the app config here.
                // Otherwise the config request runs and the screen stays open.
                if (AppLanguageUtils.shouldShowSelectLangOption()) {
                    ChangeLanguageActivity.start(LocationSettingActivity.this.getActivity());
                    LocationSettingActivity.this.finish();
                } else {
                    getAppConfig();
                }
            }
            // Runs on both branches so the check icons follow the isSelected flags.
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            // New rows inflate the item layout and keep their child views in a ViewHolder stored
            // as the tag; recycled rows reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(mmContext).inflate(R.layout.view_filter_list_item, parent, false);
                holder = new ViewHolder();
                holder.mTxt = convertView.findViewById(R.id.txt);
                holder.icon = convertView.findViewById(R.id.icon);
                holder.flags = convertView.findViewById(R.id.flag);
                holder.flags.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            APIModel.CurrencyModel temp = getItem(position);
            // A null item leaves the recycled row showing its old content.
            if (temp != null) {
                if (temp.isSelected) {
                    // The checked icon is tinted with the main color, while unselected rows show
                    // the plain unchecked icon.
                    Drawable icon = ContextCompat.getDrawable(LocationSettingActivity.this, R.drawable.ic_filter_checked);
                    icon.setColorFilter(ContextCompat.getColor(LocationSettingActivity.this, R.color.v3_color_mainColor), PorterDuff.Mode.SRC_ATOP);
                    holder.icon.setImageDrawable(icon);
                } else {
                    holder.icon.setImageResource(R.drawable.ic_filter_unchecked);
                }

                holder.mTxt.setText(temp.locationName);
                holder.flags.setImageUrl(temp.flag_img);
                holder.flags.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        public class ViewHolder {
            FWTextView mTxt;
            CaltenoImageView flags;
            ImageView icon;
        }

        /**
         * Runs the request on an io thread and delivers the result or the error on the main
         * thread.
         */
        private void getAppConfig() {
            new NetworkModule().getRestService().getAppConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::restGetAppConfigOnSuccess, this::restOnError);
        }

        private void restGetAppConfigOnSuccess(AppBaseResponse<AppConfig> appConfigBaseResponse) {
            // A null response or null data does nothing: no config is stored and the home screen
            // is not told.
            if (appConfigBaseResponse != null && appConfigBaseResponse.data != null) {
                AppManager.setAppConfig(appConfigBaseResponse.data);

                EventBus.getDefault().post(new HomeFragmentUpdateUIAfterChangeLocation());
            }
        }

        /**
         * Failures are only logged; the location already saved in setSingleSelected stays saved.
         */
        private void restOnError(Throwable throwable) {
            AppLog.e("restOnError");
            AppLog.e(throwable.toString());
        }
    }

    /**
     * Redraws the rows on the main thread after a language change, so row texts are bound again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(AfterSelectedLanguageEvent event) {
        mCurrencyAdapter.notifyDataSetChanged();
    }
}
