/*
 * Callback that passes the Price of a tapped purchase item.
 */
package io.talvilia.client.kbInterface;

import io.talvilia.client.bean.Price;

/**
 * 商品购买选项
 */

public interface BuyIntegralInterface {
     void onClickBuyIntegralItem(Price price);
}
