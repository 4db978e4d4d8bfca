/*
 * Binds each SsMod in the list to a row built from the layout id passed in, putting its title into
 * titletv and its image resource as iconiv's background. The item field is overwritten on every
 * convert call, so it only ever holds the last row bound.
 */
package com.renberix.recipes;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SsAdapter extends BaseQuickAdapter<SsMod, BaseViewHolder> {
    SsMod item;

    public SsAdapter(Context c, int layoutResId, List<SsMod> datas) {
        super(layoutResId, datas);
        context = c;
    }

    Context context;

    @Override
    protected void convert(BaseViewHolder helper, SsMod item) {
        this.item = item;

        helper.setText(R.id.titletv, item.getTitle());
        helper.setBackgroundRes(R.id.iconiv, item.getImgId());
    }
}
