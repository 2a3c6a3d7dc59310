/*
 * Formats point, price and credit amounts for display and reports whether money payment is allowed
 * at the current location. The double formatters round to two decimals half-up and pass the result
 * through Utils.doubleTrans; most then fill a string resource with the number and a unit name. The
 * point unit name is looked up once from the cached home model's virtual currency and then kept in
 * a static field. shopCartPoint combines these pieces to update the cart summary views.
 */
package io.talvilia.client.utilnew;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.ShopCart;

import java.math.BigDecimal;

public class PointsPayUtil {

    /**
     * Set only by getPointUnitName and never reset afterwards, so later changes to the home
     * model's currency name are not picked up.
     */
    private static String pointUnitName;

    /**
     * 获取积分单位名称
     *
     * @return
     */
    public static String getPointUnitName() {
        if (pointUnitName != null) {
            return pointUnitName;
        }

        HomeModel pm = UserManager.getHomeModel();

        // Falls back to the generic integral label when the home model, its settings, the virtual
        // currency or its name is missing or empty.
        if (pm != null && pm.settings != null
                && pm.settings.virtual_currency != null
                && !TextUtils.isEmpty(pm.settings.virtual_currency.name)) {
            pointUnitName = pm.settings.virtual_currency.name;
        }
        if (pointUnitName == null) {
            pointUnitName = CustomerApplication.getResString(R.string.shopcart_integral_text);
        }
        return pointUnitName;
    }

    /**
     * Returns the location's allow_money_payment flag, or false when there is no current location
     * or no payment settings.
     */
    public static boolean isOpenPay() {
        LocationModel currentLocationModel = CustomerApplication.getCurrentLocation();
        if (currentLocationModel != null
                && currentLocationModel.settings != null
                && currentLocationModel.settings.payment != null) {
            return currentLocationModel.settings.payment.allow_money_payment; //积分支付、微信、支付宝
        } else {
            return false;
        }
    }

    /**
     * 显示积分的时候  /h
     *
     * @param points
     */
    public static String formatShowPoint(double points) {
        // new BigDecimal(double) uses the exact binary value, so half-up rounding acts on it; for
        // example 1.005 is stored slightly below and rounds to 1.00.
        double point = new BigDecimal(points).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        Resources res = CustomerApplication.getContext().getResources();
        String strPoint = Utils.doubleTrans(point);
        return res.getString(R.string.number_points1, strPoint, getPointUnitName());
    }

    /**
     * 点数
     *
     * @param points
     * @return
     */
    public static String formatPoint(int points) {
        Resources res = CustomerApplication.getContext().getResources();
        String text = res.getString(R.string.number_points, points, getPointUnitName());
        return text;
    }

    /**
     * @param points
     * @return
     */
    public static String formatPoint(double points) {
        double point = new BigDecimal(points).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        Resources res = CustomerApplication.getContext().getResources();
        String strPoint = Utils.doubleTrans(point);

        String text = "0";
        // A value that rounds to 0 or below returns the bare string 0 with no unit; for example
        // 0.004 rounds to 0.00 and shows 0.
        if (Double.parseDouble(strPoint) > 0.0) {
            text = res.getString(R.string.number_points1, strPoint, getPointUnitName());
        }
        return text;
    }

    /**
     * Uses the same rounding and zero rule as formatPoint(double), with the price label as the
     * unit.
     */
    public static String formatPrice(double points) {
        double point = new BigDecimal(points).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        Resources res = CustomerApplication.getContext().getResources();
        String strPoint = Utils.doubleTrans(point);
        String text = "0";
        if (Double.parseDouble(strPoint) > 0.0) {
            text = res.getString(R.string.number_points1, strPoint, CustomerApplication.getResString(R.string.shopcart_price_text1));
        }
        return text;
    }

    /**
     * Uses the same rounding and zero rule, with the credits label as the unit.
     */
    public static String formatCredits(double points) {
        double point = new BigDecimal(points).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        Resources res = CustomerApplication.getContext().getResources();
        String strPoint = Utils.doubleTrans(point);
        String text = "0";
        if (Double.parseDouble(strPoint) > 0.0) {
            text = res.getString(R.string.number_points1, strPoint, CustomerApplication.getResString(R.string.credits));
        }
        return text;
    }

    /**
     * @param points
     * @return
     */
    public static String formattingString(double points) {
        // Rounds only and returns the number with no unit and no zero special case.
        double point = new BigDecimal(points).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String strPoint = Utils.doubleTrans(point);
        return strPoint;
    }

    /**
     * 界面显示
     *
     * @param context
     * @param type
     * @param shopCart
     * @param totalPrice
     * @param totalPriceNum
     * @param shoppingCartView
     * @param rlMask
     */
    public static void shopCartPoint(Context context, String type, ShopCart shopCart, TextView totalPrice, TextView totalPriceNum, ImageView shoppingCartView, RelativeLayout rlMask) {
        String paymentType = context.getResources().getString(R.string.shopcart_price_text1);
        // The cart counts as empty when it is null or its total price is 0 or less, even for point
        // carts, where the integral total is what gets shown.
        if (shopCart != null && shopCart.getShoppingTotalPrice() > 0) {
            shoppingCartView.setEnabled(true);
            double price = shopCart.getShoppingTotalPrice();
            // For type point, the amount switches to the integral total and the unit to the point
            // unit name; any other type shows the price total with the price label. type must be
            // non-null.
            if (type.equals("point")) {
                price = shopCart.getShoppingTotalIntegral();
                paymentType = getPointUnitName();
            }
            totalPrice.setText(Utils.getResourceString(R.string.number_points1,
                    Utils.doubleTrans(price), paymentType));
            rlMask.setVisibility(View.GONE);
            totalPriceNum.setVisibility(View.VISIBLE);
            totalPriceNum.setText("" + shopCart.getShoppingAccount());
        } else {
            if (type.equals("point")) {
                paymentType = getPointUnitName();
            }
            // For an empty cart the cart button is disabled, the total shows 0 with the unit, the
            // count is hidden and the mask is shown.
            shoppingCartView.setEnabled(false);
            totalPrice.setText(Utils.getResourceString(R.string.number_points1, "0", paymentType));
            totalPriceNum.setVisibility(View.GONE);
            rlMask.setVisibility(View.VISIBLE);
        }
    }
}
