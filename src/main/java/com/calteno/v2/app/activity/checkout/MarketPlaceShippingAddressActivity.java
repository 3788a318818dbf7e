/*
 * Shows a form to enter or edit a marketplace shipping address and sends it to the checkout
 * service. A start method opens the screen for a result with the list of shipping countries, and
 * optionally with an existing address as JSON. init reads both extras and picks the first country
 * from the address's country id or from the stored user location. It then builds one row holder
 * per text field, keyed in hmConstainer by names that match the country's optional-field list.
 * Saving checks the required fields and copies the form into the address. It adds the address when
 * its id is 0 and updates it otherwise, posts the result on the EventBus and closes.
 */
package com.calteno.v2.app.activity.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calteno.app.R;
import com.calteno.app.ui.FWTextView;
import com.calteno.app.ui.CaltenoImageView;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.model.app.Address;
import com.calteno.model.app.ShippingCountry;
import com.calteno.network.app.CheckoutAPIService;
import com.calteno.v2.app.activity.BaseActivity;
import com.calteno.v2.app.bus.CloseAllMPCheckoutFlowActivityEvent;
import com.calteno.v2.app.bus.MarketplaceUpdateShippingAddressEvent;
import com.calteno.v2.app.bus.MessageEvent;
import com.calteno.v2.app.fragments.CaltenoMsgBoxDialog;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketPlaceShippingAddressActivity extends BaseActivity {

  @BindView(R.id.toolbar_custom_menu_container)
  LinearLayout mRightContainer;

  @BindView(R.id.toolbar_custom_menu_container_txt)
  FWTextView mRightContainerTxt;

  @BindView(R.id.mp_city_textview)
  FWTextView cityTextView;

  @BindView(R.id.progressbar)
  CircleProgressBar progressbar;

  /**
   * Intent extra keys, written by the start methods and read in init.
   */
  private static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";
  private static final String EXTRA_COUNTRIES = "EXTRA_COUNTRIES";
  private ShippingAddressViewHolder firstNameViewHolder;
  private ShippingAddressViewHolder lastNameViewHolder;
  private ShippingAddressViewHolder address1ViewHolder;
  private ShippingAddressViewHolder address2ViewHolder;
  private ShippingAddressViewHolder postalCodeViewHolder;
  private ShippingAddressViewHolder phoneNumberViewHolder;
  /**
   * Toggle row whose state becomes the address's default flag, 1 or 0.
   */
  private ShippingAddressViewHolder_switch mDefaultAddress;

  private ShippingAddressViewHolder cityViewHolder;
  private ShippingAddressViewHolder stateViewHolder;
  private ArrayList<ShippingCountry> countries;

  /**
   * Country names in the same order as countries, listed in the picker dialog. hmCountry maps a
   * country id to its entry and is used to show an edited address's country name.
   */
  private ArrayList<String> alCountry;
  private HashMap<Integer, ShippingCountry> hmCountry;

  /**
   * Set in init: parsed from the extra, or a fresh Address when there is none. Its id later
   * decides between add and update.
   */
  private Address address = null;
  /**
   * Index into countries of the chosen country, or -1 while none is chosen. Save stops at -1.
   */
  private int mCurrentCitySelection = -1;

  /**
   * A LinkedHashMap keeps insertion order, so required fields are checked in form order and the
   * first empty one gets the error. Its keys must match the names used in a country's
   * optional-field list.
   */
  public LinkedHashMap<String, ShippingAddressViewHolder> hmConstainer = new LinkedHashMap<String, ShippingAddressViewHolder>();

  /**
   * Opens an empty form for a new address with request code 0. Does nothing if the caller is null
   * or already finishing.
   */
  public static void start(Activity activity, ArrayList<ShippingCountry> countries) {
    if (activity == null || activity.isFinishing()) {
      return;
    }

    Intent intent = new Intent(activity, MarketPlaceShippingAddressActivity.class);
    intent.putExtra(EXTRA_COUNTRIES, countries);
    activity.startActivityForResult(intent, 0);
  }

  /**
   * Opens the form filled from address. The address travels as a JSON string and is parsed back in
   * init.
   */
  public static void start(Activity activity, Address address, ArrayList<ShippingCountry> countries) {
    if (activity == null || activity.isFinishing()) {
      return;
    }

    Intent intent = new Intent(activity, MarketPlaceShippingAddressActivity.class);


    intent.putExtra(EXTRA_ADDRESS, Address.Companion.toJsonString(address));
    intent.putExtra(EXTRA_COUNTRIES, countries);
    activity.startActivityForResult(intent, 0);
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.checkout_address_detail_activity;
  }

  @Override
  protected void initView(Bundle bundle) {
  }

  @Override
  protected void init() {
    setActionBarTitle(getString(R.string.TITLE__SHIPPING_ADDRESS));

    alCountry = new ArrayList<String>();
    hmCountry = new HashMap<Integer, ShippingCountry>();

    // Both start methods put the countries extra, so getExtras() has a bundle when the screen is
    // opened through them. Without the address extra, this string is null and a new Address is
    // made further down.
    String addressJSON = getIntent().getExtras().getString(EXTRA_ADDRESS);
    if (!StringUtils.isNullOrEmpty(addressJSON)) {
      address = Address.Companion.toObject(addressJSON);
    }
    countries = (ArrayList<ShippingCountry>) getIntent().getExtras().getSerializable(EXTRA_COUNTRIES);

    String strLocation = AppPref.getUserLocation();

    // Chooses the first selection. For an existing address it is the country with the same id;
    // otherwise it is the country whose code equals the stored user location, ignoring case. If
    // several match, the last one wins; if none match, the index stays -1. Example: countries [A
    // id 3, B id 7] and address countryId 7 give index 1.
    for (int i = 0; i < countries.size(); i++) {
      ShippingCountry country = countries.get(i);
      alCountry.add(country.getName());
      hmCountry.put(country.getId(), country);

      if (address != null) {
        if (country.getId() == address.getCountryId())
          mCurrentCitySelection = i;
      } else {
        if (country.getCode().equalsIgnoreCase(strLocation))
          mCurrentCitySelection = i;
      }
    }

    // Each holder wraps one included row layout and binds views inside that row only.
    mDefaultAddress = new ShippingAddressViewHolder_switch(findViewById(R.id.mp_billing_address));
    mDefaultAddress.setText(getString(R.string.CHECKOUT__THIS_IS_MY_DEFAULT_ADDRESS));
    cityTextView.setHint(getString(R.string.CHECKOUT__COUNTRY));

    firstNameViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_first_name));
    // The hint is the plain label; the floating label is the same text in upper case.
    firstNameViewHolder.configure(getString(R.string.CHECKOUT__FIRST_NAME), getString(R.string.CHECKOUT__FIRST_NAME).toUpperCase());
    hmConstainer.put("first_name", firstNameViewHolder);

    lastNameViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_last_name));
    lastNameViewHolder.configure(getString(R.string.CHECKOUT__LAST_NAME), getString(R.string.CHECKOUT__LAST_NAME).toUpperCase());
    hmConstainer.put("last_name", lastNameViewHolder);

    address1ViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_address_1));
    address1ViewHolder.configure(getString(R.string.CHECKOUT__ADDRESS_LINE_1), getString(R.string.CHECKOUT__ADDRESS_LINE_1).toUpperCase());
    hmConstainer.put("address1", address1ViewHolder);

    address2ViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_address_2));
    address2ViewHolder.configure(getString(R.string.CHECKOUT__ADDRESS_LINE_2), getString(R.string.CHECKOUT__ADDRESS_LINE_2).toUpperCase());
    hmConstainer.put("address2", address2ViewHolder);

    cityViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_city));
    cityViewHolder.configure(getString(R.string.CHECKOUT__CITY), getString(R.string.CHECKOUT__CITY).toUpperCase());
    hmConstainer.put("city", cityViewHolder);

    stateViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_state));
    stateViewHolder.configure(getString(R.string.CHECKOUT__STATE), getString(R.string.CHECKOUT__STATE).toUpperCase());
    hmConstainer.put("state", stateViewHolder);

    postalCodeViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_postal_code));
    postalCodeViewHolder.configure(getString(R.string.CHECKOUT__POSTAL_CODE), getString(R.string.CHECKOUT__POSTAL_CODE).toUpperCase());
    // Number keyboard plus a digits-only validator for this row; the phone row below gets the same
    // two settings.
    postalCodeViewHolder.getTextField().setInputType(InputType.TYPE_CLASS_NUMBER);
    postalCodeViewHolder.setAsPhoneNumber();
    hmConstainer.put("postal_code", postalCodeViewHolder);

    phoneNumberViewHolder = new ShippingAddressViewHolder(findViewById(R.id.mp_phone_number));
    phoneNumberViewHolder.configure(getString(R.string.CHECKOUT__PHONE), getString(R.string.CHECKOUT__PHONE).toUpperCase());
    phoneNumberViewHolder.getTextField().setInputType(InputType.TYPE_CLASS_NUMBER);
    phoneNumberViewHolder.setAsPhoneNumber();
    hmConstainer.put("phone", phoneNumberViewHolder);

    if (address != null) {
      firstNameViewHolder.setText(address.getFirstName());
      lastNameViewHolder.setText(address.getLastName());
      address1ViewHolder.setText(address.getAddress());
      address2ViewHolder.setText(address.getAddress2());
      cityViewHolder.setText(address.getCity());
      // The address's country id must be in the countries list for this lookup to find a name.
      cityTextView.setText(hmCountry.get(address.getCountryId()).getName());
      stateViewHolder.setText(address.getState());
      postalCodeViewHolder.setText(address.getPostalCode());
      phoneNumberViewHolder.setText(address.getPhoneNumber());

      // The server flag is an int, and only 1 turns the switch on.
      mDefaultAddress.setSwitch(address.isDefaultAddress() == 1);
    } else {
      // The save handler can now always fill an object; it treats an id of 0 as a new address.
      address = new Address();

      if (mCurrentCitySelection >= 0)
        cityTextView.setText(countries.get(mCurrentCitySelection).getName());
    }

    mRightContainer.setVisibility(View.VISIBLE);
    mRightContainerTxt.setText(getString(R.string.BUTTON__SAVE).toUpperCase());
    mRightContainerTxt.setCustomText("Roboto-Medium.ttf");
    mRightContainerTxt.setTextColorRes(R.color.black);

    // Save handler: validate, copy the form into address, then call the service while the progress
    // bar shows.
    mRightContainer.setOnClickListener(v -> {
      if (mCurrentCitySelection == -1) {
        cityTextView.setError("Please select your city.");
        return;
      }

      ShippingCountry mcountry = countries.get(mCurrentCitySelection);

      // Optional fields arrive as comma-separated row keys. For example, "address2,state" lets
      // those two rows stay empty while the other six must be filled. split always returns at
      // least one piece, so the map is built whenever the string is present.
      String strOptionalFields = mcountry.getOptionalFields();
      HashMap<String, Boolean> optionalFields = null;

      for (String strField : strOptionalFields.split(",")) {
        if (optionalFields == null)
          optionalFields = new HashMap<String, Boolean>();
        optionalFields.put(strField, true);
      }

      // Every field not listed as optional for the country must be filled in
      for (HashMap.Entry<String, ShippingAddressViewHolder> node : hmConstainer.entrySet()) {
        String key = node.getKey();
        ShippingAddressViewHolder value = node.getValue();

        if (optionalFields != null) {
          if (optionalFields.containsKey(key)) {
            continue;
          }
        }

        // Stops at the first empty required row and shows the error there. Each press of save
        // reports at most one missing field. Text is not trimmed, so a row holding only spaces
        // counts as filled.
        if (TextUtils.isEmpty(value.getText())) {
          value.getTextField().setError(getString(R.string.WARNING__REQUIRED));
          return;
        }
      }

      if (address != null) {
        address.setFirstName(firstNameViewHolder.getText());
        address.setLastName(lastNameViewHolder.getText());
        address.setAddress(address1ViewHolder.getText());
        address.setAddress2(address2ViewHolder.getText());
        address.setCity(cityViewHolder.getText());
        address.setState(stateViewHolder.getText());
        address.setPostalCode(postalCodeViewHolder.getText());
        // District is always sent as 0. The country id comes from the current picker selection,
        // not from the address's earlier value.
        address.setDistrictId(0);
        address.setCountryId(countries.get(mCurrentCitySelection).getId());
        address.setPhoneNumber(phoneNumberViewHolder.getText());

        address.setDefaultAddress(mDefaultAddress.isOn() ? 1 : 0);

        // The progress bar stays visible until one of the callbacks below hides it.
        progressbar.setVisibility(View.VISIBLE);

        // An id of 0 means the address is not yet stored on the server, so it is added; any other
        // id updates that record.
        if (address.getId() == 0) {
          // On success the saved address is posted on the EventBus for listening screens, then
          // this screen closes. Returning null fills the callback's return value.
          CheckoutAPIService.Companion.getInstance().addAddress(address, (shipping) -> {
            EventBus.getDefault().post(new MarketplaceUpdateShippingAddressEvent(shipping));

            progressbar.setVisibility(View.GONE);
            finish();
            return null;
          }, (error) -> {
            progressbar.setVisibility(View.GONE);

            CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", getString(R.string.WARNING__PLEASE_ENTER_ENGLISH_OR_CHINESE_ADDRESS));
            return null;
          });
        } else {
          // Same success and failure handling as the add call, for an address that already has an
          // id.
          CheckoutAPIService.Companion.getInstance().updateAddress(address, (shipping) -> {
            EventBus.getDefault().post(new MarketplaceUpdateShippingAddressEvent(shipping));

            progressbar.setVisibility(View.GONE);
            finish();
            return null;
          }, (error) -> {
            progressbar.setVisibility(View.GONE);

            CaltenoMsgBoxDialog.show(getSupportFragmentManager(), "", getString(R.string.WARNING__PLEASE_ENTER_ENGLISH_OR_CHINESE_ADDRESS));
            return null;
          });
        }
      }
    });
  }

  /**
   * Lists the country names and keeps the tapped index as the selection. alCountry follows the
   * order of countries, so the index maps straight to the country.
   */
  @OnClick(R.id.mp_city_textview)
  public void onCityClick(View v) {

    new MaterialDialog.Builder(this)
        .items(alCountry)
        .dividerColorRes(R.color.color_8B8B8B)
        .contentColorRes(R.color.black)
        .buttonRippleColorRes(R.color.color_8B8B8B)
        .itemsColorRes(R.color.black)
        .itemsCallback((dialog, view, which, text) -> {
          mCurrentCitySelection = which;
          cityTextView.setText(countries.get(mCurrentCitySelection).getName());
        })
        .show();
  }

  /**
   * Overrides the base click hook with nothing; this screen handles clicks through its bound
   * listeners and the save listener.
   */
  @Override
  public void onClick(View view) {

  }

  @Override
  public void onEvent(MessageEvent event) {
    super.onEvent(event);
  }

  /**
   * Finishes this screen when a CloseAllMPCheckoutFlowActivityEvent arrives, delivered on the main
   * thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(CloseAllMPCheckoutFlowActivityEvent event) {
    finish();
  }

  @Override
  protected boolean withToolBar() {
    return true;
  }

  /**
   * One editable form row. The clear icon shows only while the field has text, and tapping it
   * empties the field.
   */
  public class ShippingAddressViewHolder {
    @BindView(R.id.mp_materialTextView)
    MaterialEditText mEditTextField;

    @BindView(R.id.mp_materialTextViewFillCheckBox)
    CaltenoImageView mFilled;

    /**
     * Binds inside this row's view and sets the icon image. configure must still be called to add
     * the listeners and the first icon sync.
     */
    public ShippingAddressViewHolder(View view) {
      ButterKnife.bind(this, view);
      mFilled.setImageResource(R.drawable.ic_mp_close_icon);
    }

    /**
     * Sets the hint and floating label, wires the clear icon and a text watcher, then syncs the
     * icon. Each call adds one more watcher.
     */
    public void configure(String hint, String floatingLabelText) {
      mEditTextField.setHint(hint);
      mFilled.setVisibility(View.INVISIBLE);

      mFilled.setOnClickListener(v -> {
        mEditTextField.setText("");
        checkWithValue();
      });

      mEditTextField.setFloatingLabelText(floatingLabelText);
      // Syncs for the current text now. Text set later, including by setText and the clear icon,
      // reaches checkWithValue through the watcher or the click handler.
      checkWithValue();

      mEditTextField.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          checkWithValue();
        }
      });
    }

    /**
     * Adds a validator that accepts one or more digits and nothing else; its message is the error
     * shown when it fails.
     */
    public void setAsPhoneNumber() {
      mEditTextField.addValidator(new RegexpValidator("Only Phone number Valid!", "\\d+"));
    }

    public MaterialEditText getTextField() {
      return mEditTextField;
    }

    public void setText(String text) {
      mEditTextField.setText(text);
    }

    /**
     * Returns the raw text, untrimmed.
     */
    public String getText() {
      return mEditTextField.getText().toString();
    }

    /**
     * INVISIBLE hides the icon but keeps its space, so the row's layout does not shift as text
     * comes and goes.
     */
    private void checkWithValue() {
      if (mEditTextField != null) {
        String text = mEditTextField.getText().toString();

        if (StringUtils.isNullOrEmpty(text)) {
          mFilled.setVisibility(View.INVISIBLE);
        } else {
          mFilled.setVisibility(View.VISIBLE);
        }
      }
    }
  }


  /**
   * Label plus switch row; the form reads back only the switch state.
   */
  public class ShippingAddressViewHolder_switch {
    @BindView(R.id.mp_materialTextView)
    FWTextView mEditTextField;

    @BindView(R.id.mp_switch)
    SwitchCompat mSwitch;

    public ShippingAddressViewHolder_switch(View view) {
      ButterKnife.bind(this, view);
    }

    public void setText(String text) {
      mEditTextField.setText(text);
    }

    public boolean isOn() {
      return mSwitch.isChecked();
    }

    public void setSwitch(boolean isOn) {
      mSwitch.setChecked(isOn);
    }
  }
}
