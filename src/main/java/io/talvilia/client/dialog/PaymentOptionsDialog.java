/*
 * Shows a cancelable single-choice list of the sales customers returned by
 * UserManager.getSalesCustomers and reports the chosen one through OnPositiveListener when the
 * confirm button is pressed. initList keeps the selection in step in two places. One is the
 * isSelected flag on each item, which the adapter reads to draw the option icon; the other is the
 * salesCustomersModel field, which the confirm button passes on. The constructor preselects index
 * 0 before the view is built, and each row tap reselects and refreshes the list.
 */
package io.talvilia.client.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.view.MaxListView;

import java.util.List;

public class PaymentOptionsDialog extends Dialog{
	private List<HomeModel.SalesCustomersModel> salesCustomersModelList;
	private HomeModel.SalesCustomersModel salesCustomersModel;
	private Activity context;
	private OnPositiveListener onPositiveListener;


	public PaymentOptionsDialog(Activity context, OnPositiveListener onPositiveListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.onPositiveListener = onPositiveListener;
		salesCustomersModelList = UserManager.getSalesCustomers();

		// With a null or empty list nothing is selected and salesCustomersModel stays null, so
		// confirming then passes null to the listener.
		initList(0);

		setCustomDialog();
	}

	/**
	 * Clears every flag before setting one, so only index i ends up selected; for example tapping
	 * row 2 after row 0 leaves just item 2 flagged and stored. The flags are written on the model
	 * objects of the list UserManager returned.
	 */
	private void initList(int i) {
		if (salesCustomersModelList != null && salesCustomersModelList.size() > 0) {
			for (HomeModel.SalesCustomersModel model : salesCustomersModelList) {
				model.isSelected = false;
			}
			salesCustomersModel = salesCustomersModelList.get(i);
			salesCustomersModelList.get(i).isSelected = true;

		}
	}

	private void setCustomDialog() {
		setCancelable(true);
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.payment_options_popwindow, null);
		MaxListView list = (MaxListView) mView.findViewById(R.id.list);
		Button use_but = (Button) mView.findViewById(R.id.use_but);
		MyAdapter adapter = new MyAdapter();
		// getDimension yields pixels as a float, which is truncated here before being handed to
		// the list as its height.
		list.setListViewHeight((int)context.getResources().getDimension(R.dimen.dp_300));
		list.setAdapter(adapter);


		//选择
		use_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onPositiveListener != null) {
					onPositiveListener.setOnPositiveListener(salesCustomersModel);
				}
				// Confirming always closes the dialog, whether or not a listener was given.
				dismiss();
			}
		});
		super.setContentView(mView);

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Guards against a null list, so the dialog then shows no rows.
			return salesCustomersModelList == null ? 0 : salesCustomersModelList.size();
		}

		@Override
		public Object getItem(int i) {
			return salesCustomersModelList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			ViewHolder mHolder;
			HomeModel.SalesCustomersModel mData = salesCustomersModelList.get(i);
			if (view == null) {
				mHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.item_payment_options, null);
				mHolder.linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
				mHolder.image = (ImageView) view.findViewById(R.id.image);
				mHolder.name = (TextView) view.findViewById(R.id.name);
				mHolder.full_name = (TextView) view.findViewById(R.id.full_name);
				mHolder.options = (ImageView) view.findViewById(R.id.options);
				view.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) view.getTag();
			}
			// Rows are recycled, so full_name is hidden on every bind and shown again only for org
			// entries; otherwise an org row's second line could linger on a reused user row.
			mHolder.full_name.setVisibility(View.GONE);
			if (mData != null) {
				if (mData.foreign_type.equalsIgnoreCase("user")) {
					mHolder.image.setImageResource(R.drawable.img_icon_geren);
				} else if (mData.foreign_type.equalsIgnoreCase("org")) {
					mHolder.full_name.setVisibility(View.VISIBLE);
					mHolder.image.setImageResource(R.drawable.img_icon_qiye);
					TextUtilTalvilia.setText(mHolder.full_name, mData.full_name);
				}
				TextUtilTalvilia.setText(mHolder.name, mData.name);
				mHolder.options.setSelected(mData.isSelected);
				mHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Reselecting and then calling notifyDataSetChanged redraws the visible
						// rows, moving the selected state of the options icon to the tapped row.
						initList(i);
						MyAdapter.this.notifyDataSetChanged();
					}
				});
			}
			return view;
		}

		final class ViewHolder {
			LinearLayout linearLayout;
			ImageView image;
			TextView name;
			TextView full_name;
			ImageView options;
		}
	}

	public interface OnPositiveListener{
		void setOnPositiveListener(HomeModel.SalesCustomersModel salesCustomersModel);
	}
}
