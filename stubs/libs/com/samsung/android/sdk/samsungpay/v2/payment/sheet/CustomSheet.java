// Stand-in for the second payment SDK's payment sheet: a list of controls looked up by id.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

import java.util.ArrayList;
import java.util.List;

public class CustomSheet {
    private final List<SheetControl> mControls = new ArrayList<>();

    public void addControl(SheetControl control) {
        mControls.add(control);
    }

    public SheetControl getSheetControl(String id) {
        for (SheetControl control : mControls) {
            if (control.getId().equals(id)) {
                return control;
            }
        }
        return null;
    }

    public void updateControl(SheetControl control) {
        mControls.set(mControls.indexOf(getSheetControl(control.getId())), control);
    }
}
