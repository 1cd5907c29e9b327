/*
 * Plain holder; every field, satisfaction and times included, is a String with no parsing.
 */
package com.branovex.beans;

/**
 * One question of a feedback thread with the service's reply and its rating (1 to 4, null while
 * not rated).
 */
public class ReplyItem {

    public String question;
    public String questionTime;
    public String reply;
    public String replyTime;
    public String satisfaction;
    public String replyId;
}
