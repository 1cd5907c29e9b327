package com.renren.api.connect.android.feed;

/**
 * Stand-in for the Renren Connect SDK's feed request: a titled link with a picture and the
 * user's message.
 */
public class FeedPublishRequestParam {

    private final String name;
    private final String description;
    private final String url;
    private final String imageUrl;
    private final String message;

    public FeedPublishRequestParam(String name, String description, String url, String imageUrl, String message) {
        this.name = name;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.message = message;
    }

    public String getName() {
        return name;
    }
}
