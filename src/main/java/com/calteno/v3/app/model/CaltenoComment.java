/*
 * A comment on a post, holding the commenter name, mid, text and id, all as strings.
 */
package com.calteno.v3.app.model;

public class CaltenoComment extends BaseModel {
    public String name;
    public String mid;
    public String text;
    public String id;
}
