/*
 * Holds one notification's fields as public mutable members, plus a nested keyword type with text,
 * target id and type. Each instance starts with isfollowed false and an empty keywords list.
 */
package com.calteno.app.models;

import java.util.ArrayList;

public class NotificationDataModel extends BaseModel {
    public String pic;
    public String targetimg;
    public int pic_target_id;
    public String type;
    public int id_notification;
    public String msg;
    public boolean isfollowed = false;
    public String date;
    public String pic_target_type;
    public boolean read;
    public int targetmid;
    public ArrayList<NotificatoinKeyword> keywords = new ArrayList<>();

    public static class NotificatoinKeyword extends BaseModel {

        public String text;
        public int targetid;
        public String type;
    }
}
