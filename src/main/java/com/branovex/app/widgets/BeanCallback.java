/*
 * Callback contract through which a single CommentBean is handed to whoever registered for it.
 */
package com.branovex.app.widgets;

import com.branovex.beans.CommentBean;

public interface BeanCallback {
    void onBeanReceived(CommentBean commentBean);
}
