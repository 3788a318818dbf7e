/*
 * A comment on a look post: id, comment text and the member who wrote it.
 */
package com.calteno.v3.app.model;

public class HomeLookCommentModel extends BaseModel {
    public Long id;
    public String comment;
    public HomeLookMemberModel member;

}
