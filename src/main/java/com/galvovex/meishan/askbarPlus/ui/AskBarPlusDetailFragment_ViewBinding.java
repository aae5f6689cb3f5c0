/*
 * Connects the views of the detail fragment's layout to its fields and clears them again. The
 * constructor runs once against the inflated root, and unbind must run once when the fragment's
 * view goes away. After that the fields are null, so the fragment no longer holds its old views.
 */
package com.galvovex.meishan.askbarPlus.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AskBarPlusDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private AskBarPlusDetailFragment target;

    /**
     * Every lookup is required: ButterKnife's Utils throws IllegalStateException naming the field
     * when an id is missing or has the wrong type, so the layout must contain all five views.
     */
    public AskBarPlusDetailFragment_ViewBinding(AskBarPlusDetailFragment target, View source) {
        this.target = target;

        // llDetailBack and imgBtnDetailShare are bound as plain Views, with no cast.
        target.llDetailBack = Utils.findRequiredView(source, R.id.lldetail_back, "field 'llDetailBack'");
        target.edtAskbarPlusInputAsk = Utils.findRequiredViewAsType(source, R.id.edt_askbar_plus_input_ask, "field 'edtAskbarPlusInputAsk'", TextView.class);
        target.lvAskbarPlusQuestionList = Utils.findRequiredViewAsType(source, R.id.lv_askbar_plus_question_list, "field 'lvAskbarPlusQuestionList'", XRecyclerView.class);
        target.llAskbarPlusDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_askbar_plus_detail_bottom, "field 'llAskbarPlusDetailBottom'", LinearLayout.class);
        target.imgBtnDetailShare = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
    }

    @Override
    public void unbind() {
        AskBarPlusDetailFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is cleared before the fields, so the check above rejects any
        // later call.
        this.target = null;
        target.llDetailBack = null;
        target.edtAskbarPlusInputAsk = null;
        target.lvAskbarPlusQuestionList = null;
        target.llAskbarPlusDetailBottom = null;
        target.imgBtnDetailShare = null;
    }
}
