/*
 * Holds a notification's values in public fields, all set by the one constructor in parameter
 * order; flag is stored as given.
 */
package com.branovex.beans;

/**
 * A message to show in the notification bar: its type, texts and link (a game id for type 2).
 */
public class OpenMessage {

    public int type;
    public String title;
    public String content;
    public String link;
    public int flag;

    public OpenMessage(int type, String title, String content, String link, int flag) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.link = link;
        this.flag = flag;
    }
}
