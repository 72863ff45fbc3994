/* Stand-in for the WeChat SDK's WXMediaMessage: a message to share (title, description, thumbnail
 * bytes and a media object such as a web page). */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** The content of a message. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    /** JPEG/PNG bytes of the thumbnail (WeChat takes at most 32 KB). */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
