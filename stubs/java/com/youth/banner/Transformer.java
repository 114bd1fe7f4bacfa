// Stand-in for youth banner 1.4.x (com.youth.banner:banner), not served by any registry here:
// the page transformers a banner may use; only the default one is used.
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
