/*
 * Builds Qiniu imageView2 resize URLs by appending a query to an image URL. Mode 1 resizes to an
 * exact width and height, and mode 2 scales proportionally from a single width or height. The
 * query is joined with "?", so imgUrl is expected to carry no query string of its own.
 */
package io.talvilia.client.util;

import io.talvilia.client.base.AppConstants;

/**
 * 使用七牛云图片缩放功能 每次加载出来的图片都是按照尺寸加载
 */

public class ImageUrlUtil {


    /**
     * 七牛云返回固定尺寸图片
     *
     * @param imgUrl 原图片
     * @param width  宽度
     * @param height 高度
     */
    public static String getImageUrl(final String imgUrl, final int width, final int height) {
        // Example: imgUrl "a.jpg" with width 200 and height 100 gives
        // "a.jpg?imageView2/1/w/200/h/100".
        return imgUrl + "?imageView2/1/w/" + width + "/h/" + height;
    }

    /**
     * 七牛云固定宽度/高度 等比
     */
    public static String getFixedWidthUrl(final String imgUrl, final int width) {
        return imgUrl + "?imageView2/2/w/" + width;
    }

    /**
     * 七牛云固定高度/固定宽度 等比
     */
    public static String getFixedHeightUrl(final String imgUrl, final int height) {
        return imgUrl + "?imageView2/2/h/" + height;
    }

    /**
     * 七牛云尺寸生成imgUrl
     */
    public static String formatImageUrl2Qiniu(final String imgUrl, AppConstants.ImageSize size) {
        // Produces a square: size.getSize() is used for both width and height.
        return getImageUrl(imgUrl, size.getSize(), size.getSize());
    }
}
