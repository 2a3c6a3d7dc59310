/*
 * Three callbacks, each given the tapped View; add and remove also take a position.
 */
package io.talvilia.client.module.IntegralMall.imp;

import android.view.View;

public interface ShopCartImp {

    void add(View v, int position);

    void remove(View v, int position);

    void clear(View v);

}
