/*
 * Checks PointsPayUtil's amount formatting and its money-payment switch. The point unit name comes
 * from the virtual currency of the HomeModel held by UserManager. isOpenPay reads the payment
 * settings of CustomerApplication's current location, which the test sets step by step.
 */
package io.talvilia.client.utilnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.SpacesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PointsPayUtilTest {

    /** The unit name is cached for the process; a fresh process starts without it. */
    private static void useHomeModel(String currencyName) {
        HomeModel home = new HomeModel();
        home.settings = new SpacesModel.Settings();
        home.settings.virtual_currency = new SpacesModel.VirtualCurrency();
        home.settings.virtual_currency.name = currencyName;
        UserManager.setHomeModel(home);
        // Resets the cached name after the home model is swapped, so the next call reads the new
        // currency name.
        ReflectionHelpers.setStaticField(PointsPayUtil.class, "pointUnitName", null);
    }

    @Test
    public void amountsRoundToCentsAndNothingToPayShowsABareZero() {
        useHomeModel("点");
        // Amounts are rounded to two decimals, so 3.456 gives 3.46, and a zero fraction is
        // dropped, so 2.0 gives 2. The unit is appended after the number.
        assertEquals("3.46点", PointsPayUtil.formatPoint(3.456));
        assertEquals("2点", PointsPayUtil.formatPoint(2.0));
        // 0.004 rounds to zero and shows as a bare 0 without the unit. formatShowPoint keeps the
        // unit even for 0.
        assertEquals("0", PointsPayUtil.formatPoint(0.004));
        assertEquals("0点", PointsPayUtil.formatShowPoint(0));
        assertEquals("3点", PointsPayUtil.formatPoint(3));
        // Prices and credits use their own fixed units, not the currency name.
        assertEquals("12.5元", PointsPayUtil.formatPrice(12.5));
        assertEquals("1.5积分", PointsPayUtil.formatCredits(1.5));
        assertEquals("1.23", PointsPayUtil.formattingString(1.234));

        // An empty currency name falls back to the default unit text.
        useHomeModel("");
        assertEquals("积分", PointsPayUtil.getPointUnitName());
    }

    @Test
    public void moneyPaymentNeedsTheLocationToAllowIt() {
        // Each missing level gives false: no location, no settings, no payment object. Only
        // allow_money_payment set to true turns payment on. The location is cleared again at the
        // end.
        CustomerApplication.setCurrentLocation(null);
        assertFalse(PointsPayUtil.isOpenPay());
        LocationModel location = new LocationModel();
        CustomerApplication.setCurrentLocation(location);
        assertFalse(PointsPayUtil.isOpenPay());
        location.settings = new LocationModel.Settings();
        location.settings.payment = new LocationModel.Payment();
        assertFalse(PointsPayUtil.isOpenPay());
        location.settings.payment.allow_money_payment = true;
        assertTrue(PointsPayUtil.isOpenPay());
        CustomerApplication.setCurrentLocation(null);
    }
}
