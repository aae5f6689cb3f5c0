package com.galvovex.meishan.newsdetail;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.TypefaceTextView;

/**
 * One cell of the special's section grid: the section name, which its binding finds.
 */
class NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder {
    @BindView(R.id.sp_sub_column_gv_item)
    TypefaceTextView spSubColumnGvItem;

    NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
