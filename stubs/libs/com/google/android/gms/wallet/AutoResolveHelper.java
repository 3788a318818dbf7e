// Stand-in for the payment SDK's result helper: hands a finished payment task to the activity's onActivityResult.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    /**
     * No payment sheet shows; onActivityResult is called by reflection, and failures come as
     * RESULT_CANCELED, not the SDK's RESULT_ERROR.
     */
    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(t -> {
            PaymentData data = t.isSuccessful() ? t.getResult() : null;
            Intent intent = new Intent();
            if (data != null) {
                intent.putExtra(PaymentData.EXTRA_TOKEN, data.getPaymentMethodToken().getToken());
            }
            try {
                Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(activity, requestCode, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return new Status(CommonStatusCodes.ERROR);
    }

    private AutoResolveHelper() {
    }
}
