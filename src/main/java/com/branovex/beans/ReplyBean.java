/*
 * Public fields only; replies is a raw List, so element types are not checked.
 */
package com.branovex.beans;

import java.util.List;

/**
 * A feedback message of the user; replies stays null while the service has not answered.
 */
public class ReplyBean {

    public String id;
    public String contentId;
    public String content;
    public String mdn;
    public List replies;
}
