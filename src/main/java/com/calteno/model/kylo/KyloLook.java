/*
 * Gson-mapped look post: an image, a description and a link, plus its author, like and comment
 * counts, and the products tagged in it. The author is a KyloMember and is null when the response
 * has no member object.
 */
package com.calteno.model.kylo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class KyloLook implements Serializable {

    @SerializedName("id")
    public int id = -1;

    @SerializedName("member")
    public KyloMember member = null;

    @SerializedName("main_image")
    public String image = "";

    @SerializedName("description")
    public String description = "";

    @SerializedName("link")
    public String link = "";

    @SerializedName("liked")
    public boolean liked = false;

    @SerializedName("total_like")
    public int totalLike = 0;

    /**
     * Starts empty rather than null, so it can be iterated even when the response has no products
     * key.
     */
    @SerializedName("products")
    public ArrayList<KyloProduct> products = new ArrayList<>();

    @SerializedName("total_comment")
    public int totalComment = 0;


    /**
     * Timestamps are held as the raw strings sent by the server, with no parsing in this class.
     */
    @SerializedName("created_at")
    private String rawCreatedAt = "";

    @SerializedName("updated_at")
    private String rawUpdatedAt = "";


}
