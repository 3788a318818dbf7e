package com.calteno.v3.app.model;

public class AffiliateStore extends BaseModel {
    public String name; // affiliate partner name
    public String img; // affiliate partner image path
    public String url; // affiliate partner redirect url
}
