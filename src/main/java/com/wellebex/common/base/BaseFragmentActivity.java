/*
 * Base activity with the same header helpers as BaseFragment (back button, title, title icon,
 * right button) looked up by fixed view ids in the content view, a loading dialog created on first
 * use, and MobclickAgent session tracking tied to onResume and onPause. BaseFragment casts its
 * host to this class, so fragments derived from it must live in an activity of this type.
 */
package com.wellebex.common.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.lib.expand.ExpandFragmentActivity;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends ExpandFragmentActivity {
    /**
     * Created on first showLoadingDialog with this activity as context and reused afterwards.
     */
    public LoadingDialog loadingDialog;

    public void showBack() {
        showLeftButton("返回", R.drawable.ic_back_blue, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Produces the same button as showBack: same label, icon and back action.
     */
    public void showBackBlue() {
        showLeftButton("返回", R.drawable.ic_back_blue, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showLeftButton(String text, int drawableLeft,
                               View.OnClickListener onClickListener) {
        View leftButton = findViewById(R.id.btn_head_left);
        TextView textButton = (TextView) findViewById(R.id.btn_head_left_text);
        textButton.setText(text);
        // The label colour is always set here, unlike the fragment version, which keeps the
        // layout's colour.
        textButton.setTextColor(getResources().getColor(R.color.blue_11));

        ImageView imgButton = (ImageView) findViewById(R.id.btn_head_left_img);
        // Icon id 0 hides the icon; a non-zero id sets it but does not show an icon hidden
        // earlier.
        if (drawableLeft == 0) {
            imgButton.setVisibility(View.GONE);
        } else {
            imgButton.setImageResource(drawableLeft);
        }

        leftButton.setOnClickListener(onClickListener);
    }

    public void setTitleBar(String text) {
        // Null or empty text is ignored, and a layout without the title view is tolerated.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        TextView tvTitleBar = (TextView) findViewById(R.id.head_title_bar);
        if (tvTitleBar != null) {
            tvTitleBar.setText(text);
        }

    }

    /**
     * No null check: the current layout must contain a title_iv ImageView.
     */
    public void setTitleIcon(int iconId) {
        ((ImageView) findViewById(R.id.title_iv)).setImageResource(iconId);
    }

    public void setTitleBar(int textResId) {
        // 0 is treated as no string resource and skipped before the lookup.
        if (textResId == 0) {
            return;
        }

        setTitleBar(getResources().getString(textResId));
    }

    public void setTitleBarClick(View.OnClickListener listener) {
        // Throws if the layout has no head_title_bar view, unlike setTitleBar.
        findViewById(R.id.head_title_bar).setOnClickListener(listener);
    }

    public void showHeadRightButton(String text, int drawableLeft, View.OnClickListener onClickListener) {
        View rightButton = findViewById(R.id.btn_head_right);
        TextView textButton = (TextView) findViewById(R.id.btn_head_right_text);
        textButton.setText(text);

        ImageView imgButton = (ImageView) findViewById(R.id.btn_head_right_img);
        if (drawableLeft == 0) {
            imgButton.setVisibility(View.GONE);
        } else {
            imgButton.setImageResource(drawableLeft);
        }
        rightButton.setOnClickListener(onClickListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Session tracking needs onResume and onPause paired per activity, so subclasses
        // overriding them must call super.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.dialog);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        // Dismisses only a dialog that exists and is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
