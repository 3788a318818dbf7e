/*
 * Collects a missing-order report and uploads it: an order number, an order date picked in a
 * dialog, a free-text reason and up to five images chosen one per slot. Each image slot starts the
 * system content picker with its own index as the request code, and onActivityResult stores the
 * decoded bitmap in the matching mBitmaps entry and shows it in that slot. On submit,
 * reportMissingOrder packs the fields and the scaled, JPEG-compressed images into a multipart form
 * and posts it through mRestService. A response carrying data opens
 * CircleShowReferenceNumberActivity with the reference id, and when that screen returns RESULT_OK
 * this activity finishes too.
 */
package com.calteno.v3.app.ui.circle;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.calteno.app.R;
import com.calteno.app.ui.DynamicHeightImageView;
import com.calteno.app.ui.FWEditText;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseActivity;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.model.CircleReportMissingOrderResponse;
import com.calteno.v3.app.response.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CircleReportMissingOrderActivity extends BaseActivity {

    /**
     * Kept outside the image-slot range 0 to 4, so onActivityResult can tell the confirmation
     * screen's result apart from a picked image.
     */
    public static final int REQUEST_FINISH_ACTIVITY = 999;
    private Context mContext;
    /**
     * Parallel arrays: slot i shows its picture in mImageViews[i] and keeps the decoded image in
     * mBitmaps[i], and a null bitmap means the slot is empty.
     */
    private DynamicHeightImageView[] mImageViews = new DynamicHeightImageView[5];
    private Bitmap[] mBitmaps = new Bitmap[5];
    private Date mOrderDate;
    /**
     * Images wider than this are scaled down to this width before upload, keeping their aspect
     * ratio.
     */
    public static final int MAX_IMAGE_WIDTH = 1600;

    @BindView(R.id.submitView)
    public RelativeLayout submitView;
    @BindView(R.id.orderNumberEditText)
    public FWEditText orderNumberEditText;
    @BindView(R.id.orderDateRow)
    public RelativeLayout orderDateRow;
    @BindView(R.id.orderDateTextView)
    public FWTextView orderDateTextView;
    @BindView(R.id.feedbackEditText)
    public FWEditText feedbackEditText;
    @BindView(R.id.firstImageView)
    public DynamicHeightImageView firstImageView;
    @BindView(R.id.secondImageView)
    public DynamicHeightImageView secondImageView;
    @BindView(R.id.thirdImageView)
    public DynamicHeightImageView thirdImageView;
    @BindView(R.id.fourthImageView)
    public DynamicHeightImageView fourthImageView;
    @BindView(R.id.fifthImageView)
    public DynamicHeightImageView fifthImageView;
    @BindView(R.id.maxImageTextView)
    public FWTextView maxImageTextView;

    @Override
    public int getLayout() {
        return R.layout.v3_activity_circle_report_missing_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // Defaults to the current moment, so a report sent without opening the picker carries
        // today's date and time.
        mOrderDate = new Date();
        updateOrderDateLabel();
    }

    @Override
    public void updateUI() {
        // Shared by the listener and the click handler, so after a date is picked the dialog
        // reopens at that date instead of today.
        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the date fields change, and the calendar keeps the time of day it was
                // created with.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mOrderDate = calendar.getTime();
                updateOrderDateLabel();
            }
        };
        orderDateRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_DARK,
                        dateSetListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportMissingOrder();
            }
        });

        // The array can only be filled here, after the views are bound, because the field
        // initializer runs before binding.
        mImageViews[0] = firstImageView;
        mImageViews[1] = secondImageView;
        mImageViews[2] = thirdImageView;
        mImageViews[3] = fourthImageView;
        mImageViews[4] = fifthImageView;

        for (int i = 0; i < mImageViews.length; i++) {
            // Captures a final copy of the loop index so that each click handler opens the picker
            // for its own slot.
            final int index = i;
            mImageViews[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadImage(index);
                }
            });
            mImageViews[i].setImageResource(R.drawable.add_pic_icon);
        }

        // The format argument is the literal slot count and matches the five-element arrays.
        maxImageTextView.setText(MessageFormat.format(getString(R.string.CIRCLE__YOU_CAN_A_MAXIMUM_OF_IMAGES), "5"));
    }

    private void updateOrderDateLabel() {
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        orderDateTextView.setText(sdf.format(mOrderDate));
    }

    private void loadImage(final int index) {
        // Asks for any image type, and the request code carries the slot index back to
        // onActivityResult.
        final Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");

        try {
            startActivityForResult(chooserIntent, index);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a confirmation screen closed without RESULT_OK leaves everything
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_FINISH_ACTIVITY) {
            finish();
        } else {
            // Any other request code that is not a valid slot index is ignored, so it cannot index
            // past the arrays.
            if (requestCode < 0 || requestCode >= mImageViews.length) {
                return;
            }

            final Uri uri = data.getData();

            Bitmap bitmap;
            try {
                // If the stream cannot be opened, the exception is only printed and the slot keeps
                // its previous bitmap.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                mBitmaps[requestCode] = bitmap;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Redraws every filled slot, not just the new one, and switches it to center-crop so
            // the photo fills the square.
            for (int i = 0; i < mBitmaps.length; i++) {
                if (mBitmaps[i] != null) {
                    mImageViews[i].setImageBitmap(mBitmaps[i]);
                    mImageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        }
    }

    public void reportMissingOrder() {
        // The date is sent in UTC with milliseconds and a zone offset, so the server gets the same
        // instant whatever the device's time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String orderNumber = orderNumberEditText.getText().toString();
        String orderDate = dateFormat.format(mOrderDate);
        String reason = feedbackEditText.getText().toString();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The text fields are sent exactly as typed. Empty fields are still sent as empty strings,
        // and merchant_name is always sent empty.
        builder.addFormDataPart("token", PreferenceManager.getToken());
        builder.addFormDataPart("affiliate_order_id", orderNumber);
        builder.addFormDataPart("order_date", orderDate);
        builder.addFormDataPart("reason", reason);
        builder.addFormDataPart("merchant_name", "");

        // Keys are numbered by filled slots, not by slot position. With slots 0 and 3 filled, the
        // parts are image_1 and image_2.
        int numberOfImages = 0;
        for (int i = 0; i < mBitmaps.length; i++) {
            if (mBitmaps[i] != null) {
                numberOfImages++;
                String key = "image_" + numberOfImages;

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                int width = mBitmaps[i].getWidth();
                int height = mBitmaps[i].getHeight();

                // we don't want to resize the image if there is no need to
                if (width > MAX_IMAGE_WIDTH) {
                    // The new height comes from the width ratio and is rounded down. A 4000 x 3000
                    // image gives 3000 * (1600 / 4000) = 1200, so it is sent as 1600 x 1200.
                    int newhight = (int) Math.floor((double) height * ((double) MAX_IMAGE_WIDTH / (double) width));
                    height = newhight;
                    width = MAX_IMAGE_WIDTH;
                }

                Bitmap resizedBitmap = Bitmap.createScaledBitmap(mBitmaps[i], width, height, true);

                // Every image is re-encoded as JPEG at quality 80, whatever its source format,
                // which matches the .jpg file name below.
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                byte[] byteArray = stream.toByteArray();
                RequestBody imageRequestBody = RequestBody.create(MediaType.parse("image/*"), byteArray);

                builder.addFormDataPart(key, key + ".jpg", imageRequestBody);
            }
        }

        MultipartBody body = builder.build();

        // The request runs on the io scheduler and its callbacks run on the main thread. It is
        // disposed when the activity is destroyed, so no callback touches views after that.
        addDisposable(mRestService.reportMissingOrder(body)
                .compose(this.<BaseResponse<CircleReportMissingOrderResponse>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCallReportMissingOrderOnResponse, this::handleOnError, this::handleOnComplete, this::handleOnSubscribe));
    }

    public void handleCallReportMissingOrderOnResponse(BaseResponse<CircleReportMissingOrderResponse> response) {
        // Without data there is no reference number to show, so the activity just closes.
        if (response.data != null) {
            CircleReportMissingOrderResponse data = response.data;
            Intent intent = new Intent(mContext, CircleShowReferenceNumberActivity.class);
            intent.putExtra("reference_number_type", CircleShowReferenceNumberActivity.REFERENCE_NUMBER_TYPE_REPORT_MISSING_ORDER);
            intent.putExtra("reference_number", data.reference_id);
            // When the confirmation screen returns RESULT_OK, onActivityResult receives
            // REQUEST_FINISH_ACTIVITY and closes this screen as well.
            startActivityForResult(intent, REQUEST_FINISH_ACTIVITY);
        } else {
            finish();
        }
    }
}
