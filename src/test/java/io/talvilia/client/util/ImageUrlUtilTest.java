/*
 * Checks the Qiniu imageView2 query strings that ImageUrlUtil appends to an image URL. Also checks
 * that Utils.returnBitmap gives null for a URL without a scheme.
 */
package io.talvilia.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.talvilia.client.base.AppConstants;
import io.talvilia.client.utilnew.Utils;

import org.junit.Test;

public class ImageUrlUtilTest {

    @Test
    public void cropsToBothBoundsOrScalesToOne() {
        String url = "http://img.example/a.png";
        // As the expected strings show, giving both width and height uses mode 1, while a single
        // bound uses mode 2.
        assertEquals(url + "?imageView2/1/w/200/h/100", ImageUrlUtil.getImageUrl(url, 200, 100));
        assertEquals(url + "?imageView2/2/w/300", ImageUrlUtil.getFixedWidthUrl(url, 300));
        assertEquals(url + "?imageView2/2/h/300", ImageUrlUtil.getFixedHeightUrl(url, 300));
        // The THUMBNAIL size gives a 100 by 100 mode-1 crop.
        assertEquals(url + "?imageView2/1/w/100/h/100",
                ImageUrlUtil.formatImageUrl2Qiniu(url, AppConstants.ImageSize.THUMBNAIL));
    }

    @Test
    public void aMalformedImageUrlGivesNoBitmap() {
        assertNull(Utils.returnBitmap("img.example/a.png"));
    }
}
