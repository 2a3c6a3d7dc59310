/*
 * Derives feature switches from two modes. isFunwork compares the running process name with a
 * fixed package name, and isBGY compares two string literals. Nearly every other check is a
 * negation or a copy of these two, and several also test TextUtils.isEmpty on the literal "13248",
 * which is never empty. isQueryHomeCities also reads MainNewActivity.isSettled, which HomeUtils
 * sets from the home response, so its answer depends on the last completed home request.
 */
package io.talvilia.client.utilnew;

import android.text.TextUtils;

import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.module.main.activity.MainNewActivity;

public class CustomizedConfiguration {

    /**
     * 是否游客模式：既不是BGY也不是Funwork时为true
     */
    public static boolean isTourists() {

        // Because isBGY always returns false, this reduces to !isFunwork().
        if (!isBGY() && !isFunwork()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否跳过空间选择
     */
    public static boolean isSkipSpaceChoice() {
        // The tested literal is non-empty, so this always returns true.
        if (!TextUtils.isEmpty("13248")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHomeLocation() {
        return isFunwork();
    }

    public static boolean isQueryHomeCities() {
        // True only in the funwork process after the home request has marked the user as settled;
        // until then isSettled holds its previous value.
        if (isHomeLocation() && MainNewActivity.isSettled) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否账户绑定卡:
     * ture:账户绑定卡
     * false:无此功能
     */
    public static boolean isBindingCard() {
        if (isFunwork()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否明细里面显示福金
     * ture:显示福金
     * false:不显示福金
     */
    public static boolean isWealthDetails() {

        if (isFunwork()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否限制小区
     * Yes:限制小区，只能修改小区下面的地址
     * No:不限制小区，可以修改任何小区下的任何地址
     */
    public static boolean isLimitCommunity() {
        if (isFunwork()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否开门禁
     * ture:开门禁 false:不开门禁
     **/
    public static boolean isEntranceGuard() {
        if (isBGY()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 是否不自动打开蓝牙：蓝牙只用于门禁，不开门禁时不打开
     */
    public static boolean isBluetoothRefused() {
        // isEntranceGuard follows isBGY, which is always false, so this always returns true.
        if (isEntranceGuard()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否切换品牌，空间
     * <p>
     * ture:切换品牌，空间
     * false:不切换品牌，空间
     */
    public static boolean isSwitchBrandSpace() {
        // The literal in the third branch is non-empty, so that branch always returns false and
        // the final true is never reached.
        if (isBGY()) {
            return false;
        } else if (isFunwork()) {
            return false;
        } else if (!TextUtils.isEmpty("13248")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否为BGY
     */
    public static boolean isBGY() {
        // "13248" never equals "500", so this always returns false.
        if (!TextUtils.isEmpty("13248") && "13248".equals("500")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否显示小工具
     */
    public static boolean isShowTool() {
        if (isFunwork()) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isShowPrintReservation() {

        if (isFunwork()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否支付入驻的模式
     */
    public static boolean isPayRegistration() {
        // The literal is non-empty, so this gives the same result as isFunwork().
        if (isFunwork() && !TextUtils.isEmpty("13248")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 是否FunforkSpace版本：
     */
    public static boolean isFunwork() {
        String appName = null;
        // The process name is looked up on every call, so each dependent check repeats the lookup;
        // a null name compares unequal and yields false.
        appName = EquipmentInformationUtil.getAppProcessName(CustomerApplication.getContext());
        if ("io.talvilia.client.funwork".equalsIgnoreCase(appName)) {
            return true;
        } else {
            return false;
        }
    }


}
