/*
 * Holds the preview image URL and video file URL for one game video.
 */
package com.branovex.beans;

public class GameVideo {
    
    public String imageUrl;
    public String vedioUrl;
}
