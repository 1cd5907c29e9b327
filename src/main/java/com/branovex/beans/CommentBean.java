/*
 * Holds the reply's text and both users' names and int ids, with no checks.
 */
package com.branovex.beans;

/**
 * A reply under a comment: who replied to whom, and the text.
 */
public class CommentBean {

    public String content;
    public String replyUserName;
    public int replyUserId;
    public String beRepliedUserName;
    public int beRepliedUserId;
}
