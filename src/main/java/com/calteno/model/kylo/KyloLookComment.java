/*
 * Gson-mapped comment on a look, with a converter to the app's CaltenoComment. It reads author
 * fields from member and falls back to empty strings when member is null.
 */
package com.calteno.model.kylo;

import com.google.gson.annotations.SerializedName;
import com.calteno.app.models.APIModel;

import java.io.Serializable;

public class KyloLookComment implements Serializable {

    @SerializedName("id")
    public int id = -1;

    @SerializedName("member")
    public KyloMember member = null;

    @SerializedName("text")
    public String text = "";


    @SerializedName("created_at")
    private String rawCreatedAt = "";


    /**
     * Ids become strings by concatenation: a comment id of 42 gives "42". With no member, mid,
     * name and imgUrl are all "".
     */
    public APIModel.CaltenoComment convertToCaltenoComment() {

        APIModel.CaltenoComment caltenoComment = new APIModel.CaltenoComment();

        caltenoComment.id = "" + this.id;
        caltenoComment.mid = member != null ? "" + member.id : "";
        caltenoComment.name = member != null ? member.name : "";
        caltenoComment.text = this.text;
        caltenoComment.imgUrl = member != null ? member.profileImageURL : "";

        return caltenoComment;
    }

}
