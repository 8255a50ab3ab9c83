package com.xd.intl.common.component.share;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * What is shared. Share type 1 is a link, 2 photos, 3 a message with a link; 0 is none of them
 * (an image uri alone).
 */
public class ShareHolder {
    private int shareType;
    private String uri;
    private String message;
    private Uri imageUri;
    private final List<Bitmap> bitmaps = new ArrayList<>();

    void setLink(String uri) {
        shareType = 1;
        this.uri = uri;
    }

    void addBitmap(Bitmap bitmap) {
        shareType = 2;
        bitmaps.add(bitmap);
    }

    void setMessage(String uri, String message) {
        shareType = 3;
        this.uri = uri;
        this.message = message;
    }

    void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public int getShareType() {
        return shareType;
    }

    public String getUri() {
        return uri;
    }

    public String getMessage() {
        return message;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public List<Bitmap> getBitmap() {
        return bitmaps;
    }
}
