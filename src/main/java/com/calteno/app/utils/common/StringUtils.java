/*
 * Shared string helpers plus device identification: setDeviceId runs getDeviceId on a background
 * task and, on completion, writes the result into AppManager and DataRepository. getDeviceId
 * prefers an ID built from the advertising ID and ANDROID_ID, falling back to a random ID
 * persisted in AppStorage. boldWords marks every matched character first, then wraps each marked
 * run in <b> tags.
 */
package com.calteno.app.utils.common;

import android.content.Context;
import android.provider.Settings;
import android.util.Patterns;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.calteno.app.utils.AppManager;
import com.calteno.app.utils.async.AsyncTask;
import com.calteno.v3.app.repository.DataRepository;

import java.io.IOException;
import java.util.UUID;

public class StringUtils {

    public static boolean isNullOrEmpty(String string) {
        // Trimming makes whitespace-only strings count as empty.
        return string == null || string.trim().length() == 0 ;
    }

    public static String getFacebookProfilePic(String facebookId, int size) {
        return "https://graph.facebook.com/"+facebookId+"/picture?width="+size+"&height="+size;
    }

    public static boolean isValidEmail(String email) {
        if(isNullOrEmpty(email))
            return false;
        // Only reached for non-blank input, so the matcher never sees null.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * convert android dps to pixels
     */
    public static float pxFromDp(final float dp, final Context context) {
        // For example, 16dp at density 2.0 gives 32px.
        return dp * context.getResources().getDisplayMetrics().density;
    }


    /**
     * Callers see no stored ID until the task finishes, since only onPostExecute assigns it to
     * AppManager and DataRepository.
     */
    public static void setDeviceId(final Context context) {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return getDeviceId(context);
                }

                @Override
                protected void onPostExecute(String deviceId) {
                    super.onPostExecute(deviceId);
                    AppManager.setDeviceId(deviceId);
                    DataRepository.deviceId = deviceId;
                }
            }.execute();
    }

    public static String getDeviceId(Context context) {
        String advertisementId = getAdvertisingId(context);
        // An empty advertising ID, which getAdvertisingId returns on lookup failure, routes to the
        // generated ID.
        if(!StringUtils.isNullOrEmpty(advertisementId)) {

            // The empty-string concatenation turns a null ANDROID_ID into the text "null", so
            // hashCode below cannot throw.
            String androidId = ""+ Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The high half comes from the sign-extended androidId hash; the low half holds the
            // advertising ID hash in its upper 32 bits, leaving the lower 32 bits zero.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long)advertisementId.hashCode() << 32));
            String deviceId = deviceUuid.toString();
            // Final format is "uuid|advertisingId|androidId".
            deviceId += "|" + advertisementId;
            deviceId += "|" + androidId;
            return deviceId;
        }
        //get self generated ID instead of device id
         return getGeneratedId();
    }

    public static String getGeneratedId() {
        // Stored under a fixed key, so once created the same ID is returned on every later call.
        String generatedId = AppStorage.getStringPref("SELF_GENERATED_ID_KEY", null);
        if (isNullOrEmpty(generatedId)) {
            // Current epoch millis plus a random 0–99999 offset.
            generatedId = ""+(System.currentTimeMillis()+(int)(Math.random()*100000));
            AppStorage.setStringPref("SELF_GENERATED_ID_KEY", generatedId, null);
        }
        return generatedId;
    }

    public static String getAdvertisingId(Context context) {

        try {
            // The caught failures all yield "", which getDeviceId treats as no advertising ID.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return adInfo.getId();
        } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            return "";
        }
    }


    public static String getCapitalizedString(String text) {
        if(isNullOrEmpty(text)) {
            return "";
        }
       // Only the first character changes, e.g. "hello" becomes "Hello".
       return text.substring(0,1).toUpperCase() + text.substring(1);
    }

    /**
     * Method to automatically bold the search words found in first string
     * @param searchWords search words to highlight in searchIn
     * @param searchIn search string
     * @return final html string with search words highlighted
     */
    public static String boldWords(String[] searchWords, String searchIn) {
        // First pass: each position is marked if any search word matches case-insensitively there,
        // so overlapping or adjacent matches merge into one run.
        final int length = searchIn.length();
        boolean[] isChecked = new boolean[length];
        for (int i = 0; i < length; ++i) {
            for (String searchWord : searchWords) {
                int searchWordLength = searchWord.length();
                // Skips words that would run past the end of searchIn, keeping substring in range.
                if (searchWordLength + i <= length) {
                    if (searchWord.equalsIgnoreCase(searchIn.substring(i, searchWordLength + i))) {
                        for (int j = i; j < searchWord.length() + i; ++j) {
                            isChecked[j] = true;
                        }
                    }
                }
            }
        }

        // Second pass alternates copying unmarked runs as-is and marked runs inside <b> tags, e.g.
        // words {"ab"} on "xABy" give "x<b>AB</b>y".
        StringBuilder joinByBoldAndNoBoldString = new StringBuilder();
        int i = 0;
        while (i < length) {
            while (i < length && !isChecked[i]) {
                joinByBoldAndNoBoldString.append(searchIn.charAt(i++));
            }
            if (i >= length) {
                break;
            }
            StringBuilder stringBuilder = new StringBuilder();
            while (i < length && isChecked[i]) {
                stringBuilder.append(searchIn.charAt(i++));
            }
            if (stringBuilder.length() != 0) {
                // bold is found, It's start for bold
                joinByBoldAndNoBoldString.append("<b>" + stringBuilder.toString() + "</b>");
            }

        }
        return joinByBoldAndNoBoldString.toString();
    }
}
