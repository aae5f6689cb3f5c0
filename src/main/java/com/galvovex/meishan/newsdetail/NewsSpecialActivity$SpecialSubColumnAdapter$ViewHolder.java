package com.galvovex.meishan.newsdetail;

/**
 * Has no fields, so its binding has nowhere to keep the view it finds.
 */
class NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder {

}
