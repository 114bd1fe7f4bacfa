/*
 * Lists four help topics, each row a letter and a title taken by position from the parallel arrays
 * zimu and title. Tapping a row opens SoftHelpActivity with the "what" extra set to that topic's
 * page address, which that screen loads in a WebView. Tapping RelativeLayout1 closes the screen.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.ViewUtils;

public class SellerHelpActivity extends Activity {

	@CcInject(R.id.listview_sellerhelp)
	private ListView listview;

	/**
	 * The row count comes from zimu's length, so title needs at least as many entries in the same
	 * order, and the click switch covers positions 0 to 3.
	 */
	private String zimu[] = { "A", "B", "C", "D" };
	private String title[] = { "软件操作指导", "常见问题解答", "业务细节技巧", "商户进货说明" };
	private RelativeLayout RelativeLayout1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_help);
		ViewUtils.inject(this);
		RelativeLayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		RelativeLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		SomeThintInit();
	}

	public void kuaidi_back(View view) {
		finish();
	}

	private void SomeThintInit() {
		listview.setAdapter(new MyS());

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position alone picks the page address; a position outside 0 to 3 starts nothing.
				switch (position) {
				case 0:
					startActivity(new Intent(SellerHelpActivity.this,
							SoftHelpActivity.class).putExtra("what", "http://shop.example/html/help/operation.html"));
					break;
				case 1:
					startActivity(new Intent(SellerHelpActivity.this,
							SoftHelpActivity.class).putExtra("what", "http://shop.example/html/help/question.html"));
					break;
				case 2:
					startActivity(new Intent(SellerHelpActivity.this,
							SoftHelpActivity.class).putExtra("what", "http://shop.example/html/help/skill.html"));
					break;
				case 3:
					startActivity(new Intent(SellerHelpActivity.this,
							SoftHelpActivity.class).putExtra("what", "http://shop.example/html/help/supply.html"));
					break;

				default:
					break;
				}
			}

		});
	}

	/**
	 * getItem and getItemId return fixed values, which is enough because the click listener uses
	 * only the position.
	 */
	class MyS extends BaseAdapter {

		@Override
		public int getCount() {
			return zimu.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row for every position, without a parent, and fills its two text
			// views.
			View v = getLayoutInflater().inflate(
					R.layout.listviewitem_seller, null);
			TextView tvZimu = (TextView) v.findViewById(R.id.tv_item_seller_zimu);
			TextView tvTitle = (TextView) v.findViewById(R.id.tv_item_seller_title);
			tvZimu.setText(zimu[position]);
			tvTitle.setText(title[position]);
			return v;
		}

	}
}
