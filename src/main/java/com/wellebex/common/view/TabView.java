/*
 * A compound tab widget: it inflates an icon and a label into itself and reads the TabView styled
 * attributes for the normal icon, checked icon, label text and initial checked state.
 * check(boolean) later swaps the icon and text color between the two states. A fragment can be
 * attached with bindFragment and read back with getFragment, so whoever holds the tab can find the
 * content that goes with it.
 */
package com.wellebex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseFragment;

public class TabView extends LinearLayout {

    private ImageView imgIv;
    private TextView textTv;
    private Context mContext;
    private int normalRes;
    private int checkRes;
    private int checkTextColor;
    private int normalTextColor;
    private String textStr;
    private boolean isCheck;
    private BaseFragment mFragment;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so the findViewById lookups below must come after this call.
        LayoutInflater.from(mContext).inflate(R.layout.view_tabview, this);

        imgIv = (ImageView) findViewById(R.id.tabview_iv);
        textTv = (TextView) findViewById(R.id.tabview_tv);

        //获取自定义属性（tab的图标、文字、是否选中）
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        // Attributes are read by index in the TabView styleable: 0 is the checked flag, 1 the
        // normal icon, 2 the checked icon and 3 the label. When neither icon is given, both fall
        // back to the same drawable.
        normalRes = ta.getResourceId(1, R.drawable.ic_home_normale);
        checkRes = ta.getResourceId(2, R.drawable.ic_home_normale);
        textStr = ta.getString(3);
        isCheck = ta.getBoolean(0, false);

        // Every value needed is read before recycle, and ta is not used after it.
        ta.recycle();
        checkTextColor = context.getResources().getColor(R.color.tab_text_select);
        normalTextColor = context.getResources().getColor(R.color.tab_text_normal);
        if (isCheck) {
            imgIv.setImageResource(checkRes);
            textTv.setTextColor(checkTextColor);
        } else {
            imgIv.setImageResource(normalRes);
            textTv.setTextColor(normalTextColor);
        }
        // The label is set only when the attribute is non-empty, so otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(textStr)) {
            textTv.setText(textStr);
        }

    }

    public void setNormalImage(int resId){
        normalRes = resId;
        // The normal icon is shown at once, whatever the current checked state.
        imgIv.setImageResource(normalRes);
    }

    public void setCheckImage(int resId){
        // This is only stored and is first shown on the next check(true).
        checkRes = resId;
    }
    public void bindFragment(BaseFragment fragment) {
        mFragment = fragment;
    }

    public BaseFragment getFragment(){
        return mFragment;
    }

    /**
     * The icon and color come from the argument alone; the isCheck field is not changed here.
     */
    public void check(boolean isCheck){
        if(isCheck){
            imgIv.setImageResource(checkRes);
            textTv.setTextColor(checkTextColor);
        }else{
            imgIv.setImageResource(normalRes);
            textTv.setTextColor(normalTextColor);
        }
    }

    public void setText(String text){
        textTv.setText(text);
    }





}
