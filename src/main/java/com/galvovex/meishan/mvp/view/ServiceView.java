/*
 * A single callback that receives the bank's signed payload already parsed into a
 * CiticbankSignBean.
 */
package com.galvovex.meishan.mvp.view;

import com.galvovex.meishan.home.model.CiticbankSignBean;

/**
 * The view of CreditPresenter.requestCiticbankSign: the signed payload of the bank's mini program.
 */
public interface ServiceView {

    void onCiticbankSign(CiticbankSignBean citicbankSignBean);
}
