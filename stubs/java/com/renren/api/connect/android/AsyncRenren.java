package com.renren.api.connect.android;

import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.common.ResponseBean;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.feed.FeedPublishRequestParam;
import com.renren.api.connect.android.feed.FeedPublishResponseBean;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.status.StatusSetResponseBean;

/**
 * Stand-in for the Renren Connect SDK's asynchronous API. Nothing is sent anywhere: a request
 * with a logged-in session completes, one without a session fails with a token error, as the
 * SDK would report it. With async set the listener is called from a worker thread.
 */
public class AsyncRenren {

    private final Renren renren;

    public AsyncRenren(Renren renren) {
        this.renren = renren;
    }

    public void publishStatus(StatusSetRequestParam param, AbstractRequestListener listener, boolean async) {
        run(new StatusSetResponseBean(param.getStatus()), listener, async);
    }

    public void publishFeed(FeedPublishRequestParam param, AbstractRequestListener listener, boolean async) {
        run(new FeedPublishResponseBean(param.getName()), listener, async);
    }

    /**
     * onFault is never called, because nothing can fail in transport here; the SDK reports network
     * failures through it.
     */
    private void run(final ResponseBean response, final AbstractRequestListener listener, boolean async) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (renren.isAccessTokenValid()) {
                    listener.onComplete(response);
                } else {
                    listener.onRenrenError(new RenrenError(RenrenError.ERROR_CODE_TOKEN_ERROR, "session invalid"));
                }
            }
        };
        if (async) {
            new Thread(call).start();
        } else {
            call.run();
        }
    }
}
