/*
 * Backs a product list view in which each row shows a product's image, name, labels, price and a
 * quantity editor tied to that product's bookNumber. getView reuses rows through the ViewHolder
 * kept in the view tag, asks the image download manager to fill the icon, and wires minus, plus
 * and focus-change handlers. Each handler changes bookNumber in the shared products list, then
 * calls addToBook and updateTotal on the fragment, which must be an ImportMainFragment or the cast
 * fails. The static isRefreshed flag is set once the last row is built.
 */
package com.wellebex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.adapter.ProductList.ProductVo;
import com.wellebex.fragment.BaseFragment;
import com.wellebex.fragment.ImportMainFragment;
import com.wellebex.utils.Constant;

import java.util.List;

public class ProductListAdapter extends BaseAdapter{

	private String tag = "ProductAdapter";
	/**
	 * Context
	 * */
	private Context context = null;
	/**
	 * Held by reference from the constructor, so the handlers' edits to bookNumber land on the
	 * caller's objects.
	 */
	private List<ProductVo> products = null;
	private ProductListImageDownladManager imageDownladManager = null;
	/**
	 * Target size passed to loadBitmaps for every row; setHeight changes it and redraws all rows.
	 */
	private int height = 100;
	private BaseFragment fragment;

	/**
	 * Holds the product of the row most recently built by getView; the click handlers log its
	 * name, which can belong to a different row than the one clicked.
	 */
	ProductVo product = null;
	/**
	 * Static, so once any adapter builds its last row the flag stays true across instances;
	 * nothing in this class resets it.
	 */
	public static boolean isRefreshed = false;
	
	public ProductListAdapter(Context context, BaseFragment fragment, List<ProductVo> products, 
			ProductListImageDownladManager imageDownladManager) {
		this.context = context;
		this.products = products;
		this.fragment = fragment;
		this.imageDownladManager = imageDownladManager;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return (products == null) ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public void setHeight(int height) {
		this.height = height;
		notifyDataSetChanged();
	}
	
	/**
	 * Shared by all rows and reassigned on each getView call; the click handlers read it when they
	 * run, and the notifyDataSetChanged that follows rebinds every visible row's count from
	 * bookNumber.
	 */
	public ViewHolder viewHolder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    
    	if (products == null) {
    		return null;
    	}
    	
    	if (products.size() <= 0) {
    		return null;
    	}

    	// Copied into a final local so the anonymous listeners capture this row's position.
    	final int pos = position;
    	if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_import_main, null);
            viewHolder.img_huoping_icon = (ImageView) convertView.findViewById(R.id.img_huoping_icon);
            viewHolder.tv_huoping_name = (TextView) convertView.findViewById(R.id.tv_huoping_name);
            viewHolder.text_package_style = (TextView) convertView.findViewById(R.id.text_package_style);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_price_old = (TextView) convertView.findViewById(R.id.tv_price_old);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.img_minus_icon = (ImageView) convertView.findViewById(R.id.img_minus_icon);
            viewHolder.ev_number = (EditText) convertView.findViewById(R.id.ev_number);
            viewHolder.img_add_icon = (ImageView) convertView.findViewById(R.id.img_add_icon);
            // Set only when a row is first inflated; recycled rows keep the strike-through on the
            // old price.
            viewHolder.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();//取出Tag中存储的ViewHolder
        }
        
        // Returns no view for a position past the end of the list, for example when the list
        // shrank before the view redrew.
        if (products.size() > position) {
        	product = products.get(position);
        } else {
        	return null;
        }
    	
    	String imageURL = product.imgUrl;

        viewHolder.img_minus_icon.setFocusable(true);
        viewHolder.img_minus_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (products == null) {
		    		return ;
		    	}
		    	
		    	if (products.size() == 0) {
		    		return ;
		    	}
		    	
		    	// Minus clamps the count: 0 or below stays 0, above 99 drops to 99, and anything
		    	// else goes down by one; for example, 1 becomes 0 and 150 becomes 99.
		    	if (products.get(pos).bookNumber <= 0) {
		    		products.get(pos).bookNumber = 0;
		    	} else if (products.get(pos).bookNumber > 99) {
		    		products.get(pos).bookNumber = 99;
		    	} else {
		    		products.get(pos).bookNumber --;
		    	}
		    	viewHolder.ev_number.setText("" + products.get(pos).bookNumber);
				
				ProductListAdapter.this.notifyDataSetChanged();
				
				Log.v("MyDebug", "Minus:" + products.get(pos).bookNumber + " ,pos:" + pos 
						+ ", name:" + ProductListAdapter.this.product.goodsName);
				// After the clamp above, bookNumber is at least 0, so addToBook runs on every
				// minus click, including when the count reaches 0.
				if (products.get(pos).bookNumber >= 0) {
					((ImportMainFragment) fragment).addToBook(products.get(pos));
				}
				
				((ImportMainFragment) fragment).updateTotal();
			}
		});
        
        viewHolder.img_add_icon.setFocusable(true);
        viewHolder.img_add_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (products == null) {
		    		return ;
		    	}
		    	
		    	if (products.size() == 0) {
		    		return ;
		    	}
		    	// Plus: a negative count jumps to 1, 99 or more stays 99, and anything else goes
		    	// up by one; for example, 98 becomes 99 and then stays 99.
		    	if (products.get(pos).bookNumber < 0) {
		    		products.get(pos).bookNumber = 1;
		    	} else if (products.get(pos).bookNumber >= 99) {
		    		products.get(pos).bookNumber = 99;
		    	} else {
		    		products.get(pos).bookNumber ++;
		    	}
				viewHolder.ev_number.setText("" + products.get(pos).bookNumber);
				ProductListAdapter.this.notifyDataSetChanged();
				
				Log.v("MyDebug", "Add:" + products.get(pos).bookNumber + " ,pos:" + pos 
						+ ", name:" + ProductListAdapter.this.product.goodsName );
				if (products.get(pos).bookNumber >= 0) {
					((ImportMainFragment) fragment).addToBook(products.get(pos));
				}
				
				((ImportMainFragment) fragment).updateTotal();
			}
		});
        
		// Fires both when the field gains focus and when it loses focus, reading the typed text
		// each time.
		viewHolder.ev_number.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				Log.v("MyDebug", "View value : " + ((EditText) v).getText().toString());
				
		    	if ((pos < 0) || (pos > products.size())) {
					Log.e("MyDebug", "onFocusChange:Invalid: size=" + products.size() + ",pos=" + pos);
		    		return ;
		    	}
		    	
		    	if (products.size() == 0) {
  					Log.e("MyDebug", "onFocusChange:Invalid: size=" + products.size() + ",pos=" + pos);
		    		return ;
		    	}
				
		    	// A typed 0 or 00 is cleared to empty and returns before bookNumber, the book or
		    	// the total is touched, so the stored count keeps its earlier value.
		    	if ("0".equals(((EditText) v).getText().toString().trim()) 
		    			|| "00".equals(((EditText) v).getText().toString().trim())) {
		    		Log.e("MyDebug", "Click: 0=" + products.size() + ",pos=" + pos);
		    		((EditText) v).setText("");
		    		return;
		    	}
		    	
				ProductVo product = products.get(pos);
				
		    	// Empty text keeps the stored count, and non-numeric text returns with no change.
		    	// A parsed value is stored as is and only capped at 99 on top, so typing 250
		    	// stores 99.
		    	if (!"".equals(((EditText) v).getText().toString().trim())) {
		    		int value;
		    		try {
		    			value = Integer.parseInt(((EditText) v).getText().toString().trim());
		    		} catch (NumberFormatException e) {
		    			return;
		    		}
			    	product.bookNumber = value;
			    	Log.e("MyDebug", "onFocusChange:Edit getValue=" + value);
		    	}
		    	if (product.bookNumber > 99) {
		    		product.bookNumber = 99;
		    	}
		    	
		    	Log.v("MyDebug", "Edit:" + product.bookNumber + " ,pos:" + pos 
						+ ", name:" + product.goodsName);
		    	
				// Unlike the buttons, typed entries reach addToBook only when the count is
				// positive.
				if (product.bookNumber > 0) {
					((ImportMainFragment) fragment).addToBook(products.get(pos));
				}
				
				((ImportMainFragment) fragment).updateTotal();
				
				((EditText) v).setText("" + products.get(pos).bookNumber);
			}
		});
        
        // Starts an image load on every bind, recycled rows included, using the current height
        // target and the row position.
        imageDownladManager.loadBitmaps(viewHolder.img_huoping_icon, height, imageURL, position);
        
        // The icon box size is computed once, cached in Constant and applied to every row. Scale
        // is the layout height over 20% of screen height: with a screen height of 1000 and a
        // layout height of 150, scale is 0.75 and productImageWidth is 200, and a layout width of
        // 150 then gives productImageHeight 200. productImageWidth is applied as the height and
        // productImageHeight as the width.
        if (Constant.screenWidth > 0) {
        	double scale = 0.0;
        	if ((Constant.productImageWidth == 0)) {
        		scale = (double) viewHolder.img_huoping_icon.getLayoutParams().height 
        				/ (Constant.screenHeight * 0.2);
        		Constant.productImageWidth = (int) (Constant.screenHeight * 0.2);
        	}
        	if ((Constant.productImageHeight == 0)) {
        		Constant.productImageHeight = (int) (viewHolder.img_huoping_icon.getLayoutParams().width / scale);
        	}
        	viewHolder.img_huoping_icon.getLayoutParams().height = Constant.productImageWidth;
        	viewHolder.img_huoping_icon.getLayoutParams().width = Constant.productImageHeight;
        }
        viewHolder.tv_huoping_name.setText(product.goodsName);
        String strShow = "";
        // Each label is followed by CR LF, so the text ends with a line break; a null goodsLabels
        // throws here.
        for (String str : product.goodsLabels) {
        	strShow += (str + "\r\n");
        }
        viewHolder.text_package_style.setText(strShow);
        
        if (product.useOrigdDisc > 0) {
        	viewHolder.tv_price_old.setVisibility(View.VISIBLE);
	        viewHolder.tv_price_old.setText("¥" + product.originalPrice + "/" + product.goodsUnit);
	        viewHolder.tv_price.setText("¥" + product.discountPrice + "/" + product.goodsUnit);
        } else {
        	viewHolder.tv_price_old.setVisibility(View.GONE);
	        viewHolder.tv_price_old.setText("¥" + product.originalPrice + "/" + product.goodsUnit);
	        viewHolder.tv_price.setText("¥" + product.originalPrice + "/" + product.goodsUnit);
        }

        // Rebinds the count from the model so a recycled row shows this product's number, not the
        // previous one's.
        viewHolder.ev_number.setText(product.bookNumber + "");
        // Set when the last row is bound; for example, position 9 in a 10-item list.
        if (position == (getCount() - 1)) {
        	isRefreshed = true;
        }
    	return convertView;
	}
	
	/**
	 * Reset the image display
	 * */
	private void handleImageViewForDestny(ImageView img) {
		// Derives a base size from screen width, then scales width against 1920 and height against
		// 1080.
		float width = (Constant.screenWidth - Constant.screenWidth * 12 * 7) / 2;
		float height = width;
		width = Constant.screenWidth * width / 1920.0f;
		height = Constant.screenHeight * height / 1080.0f;
		
		img.getLayoutParams().width = (int) width;
		img.getLayoutParams().height = (int) height;
	}
	
    /**
     * Holds a row's child views and is stored as the row's tag, so findViewById runs only when a
     * row is first inflated.
     */
    static class ViewHolder {
    	ImageView img_huoping_icon;
        TextView tv_huoping_name;
        TextView text_package_style;
        TextView tv_price;
        TextView tv_price_old;
        TextView tv_number;
        ImageView img_minus_icon;
        EditText ev_number;
        ImageView img_add_icon;
    }

}
