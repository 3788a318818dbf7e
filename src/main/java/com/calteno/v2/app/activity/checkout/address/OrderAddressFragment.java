/*
 * Shows the shipping section of checkout in one of three states: a prompt to add an address, an
 * all-pickup notice, or the recipient's name with an HTML-formatted address. newInstance stores
 * the address as a JSON string and the country list as a Serializable in the arguments. onCreate
 * reads them back into the address and countries fields, and init then uses them to show exactly
 * one of three containers and fill it. The no-address prompt and the edit button both open
 * MarketPlaceShippingAddressActivity with the country list; the edit button also passes the
 * current address.
 */
package com.calteno.v2.app.activity.checkout.address;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.app.Address;
import com.calteno.model.app.ShippingCountry;
import com.calteno.v2.app.activity.checkout.MarketPlaceShippingAddressActivity;
import com.calteno.v2.app.fragments.base.BaseFragmentWithButterknife;

import java.util.ArrayList;

public class OrderAddressFragment extends BaseFragmentWithButterknife {

    /**
     * Argument key for the address JSON, written by newInstance and read back by onCreate.
     */
    private static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";

    private static final String EXTRA_COUNTRIES = "EXTRA_COUNTRIES";
    @BindView(R.id.top_name)
    FWTextView topName;
    @BindView(R.id.name)
    FWTextView txt_name;
    @BindView(R.id.address)
    FWTextView txt_address;
    @BindView(R.id.address_container)
    CardView mAddressContainer;
    @BindView(R.id.no_address_container)
    LinearLayout mNoAddressContainer;
    @BindView(R.id.all_icon_was_pickup_container)
    CardView mAllPickupContainer;
    @BindView(R.id.tvAllPickup)
    FWTextView tvAllPickup;

    /**
     * Stays null when there are no arguments or the stored string is empty; init and both name
     * helpers treat null as "no address chosen".
     */
    private Address address = null;
    private ArrayList<ShippingCountry> countries;

    public static OrderAddressFragment newInstance(Address address, ArrayList<ShippingCountry> countries) {
        OrderAddressFragment fragment = new OrderAddressFragment();
        Bundle bundle = new Bundle();

        // The address travels as a JSON string, and onCreate turns it back into an object with
        // Address.Companion.toObject.
        final String jsonAddress = Address.Companion.toJsonString(address);

        bundle.putString(EXTRA_ADDRESS, jsonAddress);

        // onCreate casts this back to ArrayList<ShippingCountry> without a type check.
        bundle.putSerializable(EXTRA_COUNTRIES, countries);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected boolean withToolBar() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.checkout_address;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String stringAddress = bundle.getString(EXTRA_ADDRESS);
            // An absent or empty string leaves address null, so init shows the add-address prompt.
            if (!StringUtils.isNullOrEmpty(stringAddress))
                address = Address.Companion.toObject(stringAddress);

            // Bundle.getSerializable returns null when the key is missing, so countries can be
            // null here.
            countries = (ArrayList<ShippingCountry>) bundle.getSerializable(EXTRA_COUNTRIES);
        }
    }

    @Override
    protected void init() {
        super.init();

        // With no address, both detail cards are hidden and the prompt opens the address screen
        // with only the countries; the early return means the initials badge is never set.
        if (address == null){
            mAddressContainer.setVisibility(View.GONE);
            mAllPickupContainer.setVisibility(View.GONE);
            mNoAddressContainer.setVisibility(View.VISIBLE);
            mNoAddressContainer.setOnClickListener(v ->
                    MarketPlaceShippingAddressActivity.start(getActivity(), countries));
            return;
        }else {
            if (address.isAllPickup()){
                mAddressContainer.setVisibility(View.GONE);
                mAllPickupContainer.setVisibility(View.VISIBLE);
                mNoAddressContainer.setVisibility(View.GONE);
                // The two string resources are joined with no separator between them.
                tvAllPickup.setText(getString(R.string.CHECKOUT__ALL_ITEM) + getString(R.string.CHECKOUT__PICK_UP_COUNT));
            }else {
                mAddressContainer.setVisibility(View.VISIBLE);
                mAllPickupContainer.setVisibility(View.GONE);
                mNoAddressContainer.setVisibility(View.GONE);
                // The ship-to label and the name are joined by one space; if both names are empty,
                // the line ends in that space.
                txt_name.setText(getString(R.string.CHECKOUT__SHIP_TO) + " " + getFirstLastName());

                Spanned sAddress;
                // The flags overload of Html.fromHtml exists from API 24 (N), so older devices use
                // the one-argument form; the HTML is built from the address together with the
                // country list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sAddress = Html.fromHtml(address.getAddressHTML(countries) , Html.FROM_HTML_MODE_LEGACY);
                } else {
                    sAddress = Html.fromHtml(address.getAddressHTML(countries));
                }
                txt_address.setText(sAddress);
            }
        }

        // This runs for both pickup and shipping addresses, so the initials badge is filled even
        // when the address card is hidden.
        topName.setText(getFirstLastNameFirstDigit());
    }

    @OnClick(R.id.btn_edit)
    public void onEditAddress(){
        // Opens the address screen with the current address and the country list so the address
        // can be edited.
        MarketPlaceShippingAddressActivity.start(getActivity(), address, countries);
    }

    /**
     * Returns up to two upper-cased initials, for example "ann"/"lee" gives "AL", "ann"/"" gives
     * "A", and two empty names give ""; the isEmpty checks ensure every substring(0, 1) has a
     * first character to take.
     */
    private String getFirstLastNameFirstDigit(){

        if (address == null){
            return "";
        }

        String fName = address.getFirstName();
        String lName = address.getLastName();
        if (TextUtils.isEmpty(fName) && TextUtils.isEmpty(lName)){
            return "";
        }

        if (!TextUtils.isEmpty(fName) && TextUtils.isEmpty(lName)){
            return fName.substring(0, 1).toUpperCase();
        }

        if (TextUtils.isEmpty(fName) && !TextUtils.isEmpty(lName)){
            return lName.substring(0, 1).toUpperCase();
        }

        StringBuilder builder = new StringBuilder();
        builder.append(fName.substring(0, 1).toUpperCase());
        builder.append(lName.substring(0, 1).toUpperCase());

        return builder.toString();
    }

    /**
     * Joins the first and last name with one space and leaves out the space when either is empty,
     * for example "Ann"/"Lee" gives "Ann Lee" and ""/"Lee" gives "Lee".
     */
    private String getFirstLastName(){

        if (address == null){
            return "";
        }

        String fName = address.getFirstName();
        String lName = address.getLastName();
        if (TextUtils.isEmpty(fName) && TextUtils.isEmpty(lName)){
            return "";
        }

        if (!TextUtils.isEmpty(fName) && TextUtils.isEmpty(lName)){
            return fName;
        }

        if (TextUtils.isEmpty(fName) && !TextUtils.isEmpty(lName)){
            return lName;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(fName);
        builder.append(" ");
        builder.append(lName);

        return builder.toString();
    }
}
