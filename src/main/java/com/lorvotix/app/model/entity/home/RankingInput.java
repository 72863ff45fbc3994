/*
 * Parameters for the hot-ranking request: how many entries to return and the image size wanted,
 * all plain ints.
 */
package com.lorvotix.app.model.entity.home;

/**
 * 热门排行榜
 *
 */
public class RankingInput {
    /**
     * Not checked here, so a zero or negative limit is stored as given, and an unset limit reads
     * as 0.
     */
    private int limit;
    /**
     * 图片宽度
     **/
    private int imageWidth;
    /**
     * 图片高度
     **/
    private int imageHeight;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
