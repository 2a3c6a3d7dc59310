/*
 * Builds a cancelable dialog that shows one dish and hands the dish and its list position to a
 * caller-supplied listener when the action button is tapped. It shows the dish's name, remaining
 * count, description, first image and a price. The constructor stores its arguments and then calls
 * setCustomDialog, which inflates the layout, fills it and installs it through
 * super.setContentView. The three public setContentView overrides are empty, so a later call from
 * outside leaves that layout in place.
 */
package io.talvilia.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.model.DishModel;
import io.talvilia.client.model.ShopDetailsModel;
import io.talvilia.client.utilnew.PointsPayUtil;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.view.img.RoundedImageView;

public class GoodsDetailsDialog extends Dialog{
	private Context mContext;
	private int position;
	private Button use_but;
	private DishModel dish;
	private ShopDetailsModel shopDetailsModel;
	private OnPositiveListener onPositiveListener;
	public void setContentView(View view) {}
	public void setContentView(int layoutResID) {}
	public void setContentView(View view, ViewGroup.LayoutParams params) {}

	public  GoodsDetailsDialog(Context context, DishModel dish, int position,
							   OnPositiveListener onPositiveListener, ShopDetailsModel shopDetailsModel) {
		super(context, R.style.Dialog);
		this.mContext = context;
		this.dish = dish;
		this.position = position;
		this.onPositiveListener = onPositiveListener;
		this.shopDetailsModel = shopDetailsModel;
		setCustomDialog();
	}

	private void setCustomDialog() {
		setCancelable(true);
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.goods_details_popwindow, null);
		RoundedImageView goodsImg = (RoundedImageView) mView.findViewById(R.id.goods_img);
		TextView name = (TextView) mView.findViewById(R.id.name);
		TextView number = (TextView) mView.findViewById(R.id.number);
		TextView content = (TextView) mView.findViewById(R.id.content);
		TextView integral = (TextView) mView.findViewById(R.id.integral);
		TextView integralText = (TextView) mView.findViewById(R.id.integral_text);
		use_but = (Button) mView.findViewById(R.id.use_but);

		name.setText(dish.getDishName());//名称
		 //价格
		integral.setText(""+dish.getDishPrice());
		number.setText(Utils.getResourceString(R.string.remaining_1, dish.number));
		integralText.setText(mContext.getResources().getString(R.string.shopcart_price_text1));
		// Each null check runs before equals, so a missing shop model or payment type keeps the
		// cash price instead of throwing.
		if ((shopDetailsModel != null) && (shopDetailsModel.payment_type != null) && (shopDetailsModel.payment_type.equals("point"))){
			integral.setText(""+dish.getIntegral());
			integralText.setText(PointsPayUtil.getPointUnitName());
		}
      	content.setText(dish.description);
		//商品图片
		if(dish.images != null && dish.images.size() > 0){
			Glide.with(mContext).load(dish.images.get(0)).into(goodsImg);
		}else{
			Glide.with(mContext).load(R.drawable.placeholder).into(goodsImg);
		}

		// The button is enabled only when the remaining number is positive; for zero or less it
		// keeps whatever enabled state the layout gives it.
		if (dish.number > 0) {
      		use_but.setEnabled(true);
		}
		//立即使用
      	use_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is not dismissed here, so the listener decides whether to close it;
				// with a null listener the tap does nothing.
				if(onPositiveListener != null){
					onPositiveListener.setOnPositiveListener(view, dish, position);
				}
			}
		});
      	super.setContentView(mView);

	}

	public interface OnPositiveListener{
		void setOnPositiveListener(View view, DishModel dishModel, int position);
	}
}
