/*
 * Serializable holder for a single shop item reference.
 */
package com.calteno.v2.app.model;

import com.calteno.app.models.APIModel;

import java.io.Serializable;

public class SelectedImgModel implements Serializable {

    public APIModel.CaltenoShopItem imgSelected;
}
