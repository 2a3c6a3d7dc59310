/*
 * Computes the seconds left in a ten-minute payment window from an order's creation time, or the
 * signed seconds between now and a given time.
 */
package io.talvilia.client.utilnew;

import android.text.TextUtils;

import io.talvilia.client.util.TimeFormattingUtil;

import java.util.Date;

/**
 * 订单创建时间的计算
 */

public class OrderTimeUtils {


    public static int getOutTime(String orderCreateTime) {

        // 600,000 ms. For a creation time 3 min 30 s ago, the result is (600000 − 210000) / 1000 =
        // 390 seconds; the division truncates, so 3 min 30.5 s ago gives 389.
        int outTimelength = 10 * 60 * 1000;
        int outTime = 0;

        if (!TextUtils.isEmpty(orderCreateTime)) {
            Date date = TimeFormattingUtil.StrToDate(orderCreateTime);
            if (date != null) {

                long createTiemeS = date.getTime();
                Date currentDate = new Date();
                long currentTimeS = currentDate.getTime();
                // An empty or unparsable string, or an order at least ten minutes old, yields 0; a
                // creation time in the future yields more than 600.
                if ((currentTimeS - createTiemeS) < outTimelength) {
                    outTime = (int) (outTimelength - (currentTimeS - createTiemeS)) / 1000;
                }
            }
        }
        return outTime;

    }

    public static int getOutTime(Date orderCreateTime) {


        int outTimelength = 10 * 60 * 1000;
        int outTime = 0;

        if (orderCreateTime != null && orderCreateTime != null) {

            long createTiemeS = orderCreateTime.getTime();
            Date currentDate = new Date();
            long currentTimeS = currentDate.getTime();
            if ((currentTimeS - createTiemeS) < outTimelength) {
                outTime = (int) (outTimelength - (currentTimeS - createTiemeS)) / 1000;
            }
        }
        return outTime;

    }



    public static int getJetLag(Date orderCreateTime) {

        int outTime = 0;

        if (orderCreateTime != null && orderCreateTime != null) {

            long createTiemeS = orderCreateTime.getTime();
            Date currentDate = new Date();
            long currentTimeS = currentDate.getTime();
            // Positive when the given time is ahead of now and negative when it is past: a time 90
            // s ago gives −90, and the integer division truncates toward zero.
            outTime = (int) ((createTiemeS - currentTimeS) / 1000);
        }
        return outTime;

    }
}
