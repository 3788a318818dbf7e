/*
 * Carries a show or hide flag plus, optionally, a member id and merchant details in one of two
 * model forms. Each constructor fills only its own fields and leaves the rest at their defaults.
 */
package com.calteno.v2.app.bus;

import com.calteno.app.models.APIModel;
import com.calteno.v3.app.model.CaltenoStoreInfo;

public class ShowMPMerchantInfoFragmentEvent {
    public int mid;
    public APIModel.MPMemberDetailInfoModel info;
    public boolean show;

    public CaltenoStoreInfo v3Info;


    /**
     * No constructor sets merchantId; it stays null unless assigned directly.
     */
    public Long merchantId;


    /**
     * Flag only: mid stays 0 and both info fields stay null.
     */
    public ShowMPMerchantInfoFragmentEvent(boolean show) {
        this.show = show;
    }

    public ShowMPMerchantInfoFragmentEvent(int mid, APIModel.MPMemberDetailInfoModel info, boolean show) {
        this.mid = mid;
        this.info = info;
        this.show = show;
    }

    public ShowMPMerchantInfoFragmentEvent(int mid, CaltenoStoreInfo v3Info, boolean show) {
        this.mid = mid;
        this.v3Info = v3Info;
        this.show = show;
    }
}
