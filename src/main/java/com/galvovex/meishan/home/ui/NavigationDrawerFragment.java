/*
 * Side drawer showing the account header and a reply marker. onAttach takes the host as
 * DrawerCallbacks, and onCreateView finds the views and shows the cached account. setUp, called by
 * the host with its DrawerLayout, makes opening and closing work and hooks the refresh on opening.
 * needUpdate ties these together: onResume sets it, the first opening afterwards reloads the
 * account and clears it, and updateUserInfo clears it after showing a pushed account. View methods
 * do nothing until the views or the drawer exist.
 */
package com.galvovex.meishan.home.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.memberCenter.beans.AccountBaseInfo;

/**
 * The home screen's side drawer: the account's avatar, nickname and score, or a "please login"
 * text for a guest, and a red dot when replies are waiting. Tapping the header reports item 0.
 */
public class NavigationDrawerFragment extends Fragment {

    /** Implemented by the host activity. */
    public interface DrawerCallbacks {
        /**
         * This class only ever sends 0, for a tap on the header.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    /** When true, the account is read again from the cache the next time the drawer opens. */
    public boolean needUpdate = true;

    /**
     * Public so the host can reach them; null until onCreateView runs.
     */
    public TextView tvUserScore;
    public TextView titleNicknameLeft;
    public TextView name_audit_tv;
    public ImageView loginHeadLeft;
    public ImageView loginHeadLeftBg;
    public ImageView header_shadow_img;
    public TextView header_shadow_tv;
    private View interactionTip;

    /**
     * Null when the host does not implement DrawerCallbacks, or after onDetach; a header tap then
     * only closes the drawer.
     */
    private DrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    /**
     * Set in setUp. It and mDrawerLayout must both be non-null before open, close or isDrawerOpen
     * do anything.
     */
    private View mFragmentContainerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DrawerCallbacks) {
            mCallbacks = (DrawerCallbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        loginHeadLeftBg = root.findViewById(R.id.login_head_left_bg);
        loginHeadLeft = root.findViewById(R.id.login_head_left);
        header_shadow_img = root.findViewById(R.id.header_shadow_img);
        header_shadow_tv = root.findViewById(R.id.header_shadow_tv);
        titleNicknameLeft = root.findViewById(R.id.title_nickname_left);
        name_audit_tv = root.findViewById(R.id.name_audit_tv);
        tvUserScore = root.findViewById(R.id.tv_user_score);
        interactionTip = root.findViewById(R.id.drawer_interaction_tip);

        // The header background is a flat colour, taken from the app's theme string or else the
        // colour resource.
        loginHeadLeftBg.setImageDrawable(new ColorDrawable(themeColor()));
        root.findViewById(R.id.drawer_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbacks != null) {
                    mCallbacks.onNavigationDrawerItemSelected(0);
                }
                closeDrawer();
            }
        });
        // Fills the header at once, so the drawer is not blank before its first opening.
        refreshLoginView();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Other screens may have changed the account meanwhile.
        needUpdate = true;
    }

    /**
     * Binds the drawer to its layout. With navStyle "1" the personal page is a bottom tab, so the
     * drawer cannot be swiped open (openDrawer() still works).
     */
    public void setUp(Activity activity, Toolbar toolbar, int fragmentId, DrawerLayout drawerLayout,
                      String navStyle) {
        mFragmentContainerView = activity.findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // Only the swipe is locked. Any other navStyle, including null, leaves the drawer free.
        if ("1".equals(navStyle)) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
        }
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Reloads at most once per resume. onResume sets the flag, the first opening
                // refreshes and clears it, and later openings skip the cache read until the next
                // resume.
                if (needUpdate) {
                    needUpdate = false;
                    refreshLoginView();
                }
            }
        });
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mFragmentContainerView != null
                && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void openDrawer() {
        if (mDrawerLayout != null && mFragmentContainerView != null) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }
    }

    public void closeDrawer() {
        if (mDrawerLayout != null && mFragmentContainerView != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }

    /** Shows the logged-in account from the cache, or the guest view. */
    public void refreshLoginView() {
        // The result of getAccountInfo goes straight to setAccountInfo, so a null there shows the
        // guest view.
        setAccountInfo(ReaderApplication.getInstace().getAccountInfo());
    }

    /** Shows the account; null shows the guest view. */
    public void setAccountInfo(Account account) {
        // titleNicknameLeft stands for all the views, since onCreateView sets them together; null
        // means no view yet.
        if (titleNicknameLeft == null) {
            return;
        }
        if (account == null) {
            titleNicknameLeft.setText(R.string.please_login);
            tvUserScore.setVisibility(View.GONE);
            name_audit_tv.setVisibility(View.GONE);
            header_shadow_img.setVisibility(View.GONE);
            header_shadow_tv.setVisibility(View.GONE);
            // Clearing the Glide request first stops a pending avatar load from replacing the
            // default icon.
            Glide.with(loginHeadLeft).clear(loginHeadLeft);
            loginHeadLeft.setImageResource(R.drawable.sub_normal_icon11);
            return;
        }
        String nickName = account.getNickName();
        String mobile = account.getMobile();
        // Example: a blank nickname with mobile 12345678901 shows the app name followed by 678901.
        // A mobile shorter than 6 digits adds nothing.
        if (TextUtils.isEmpty(nickName) || nickName.trim().isEmpty()) {
            // Same fallback as the home screen: app name plus the last 6 digits of the mobile.
            nickName = getString(R.string.app_name)
                    + (mobile != null && mobile.length() >= 6 ? mobile.substring(mobile.length() - 6) : "");
        }
        titleNicknameLeft.setText(nickName);
        // Shown again because the guest branch hides it.
        tvUserScore.setVisibility(View.VISIBLE);
        tvUserScore.setText(account.getScores() + getString(R.string.scoreMallUnit));
        // The avatar is cropped to a circle, with the default icon while loading and when the load
        // fails.
        Glide.with(loginHeadLeft)
                .load(account.getFaceUrl())
                .placeholder(R.drawable.sub_normal_icon11)
                .error(R.drawable.sub_normal_icon11)
                .circleCrop()
                .into(loginHeadLeft);
    }

    /** Shows the account carried by a login event. */
    public void updateUserInfo(Account account) {
        setAccountInfo(account);
        // Cleared so the next opening does not replace this account with the cached one.
        needUpdate = false;
    }

    /** Sets the reply counts shown as the red dot; null hides it. */
    public void setInteractionInfo(AccountBaseInfo.InteractionEntity interaction) {
        updateInteractionTip(interaction);
    }

    /** The red dot shows when any kind of reply is waiting. */
    public void updateInteractionTip(AccountBaseInfo.InteractionEntity interaction) {
        if (interactionTip == null) {
            return;
        }
        // Only a value of exactly 1 in any of the three fields shows the dot; a null entity hides
        // it.
        boolean hasReply = interaction != null
                && (interaction.getTipoffReply() == 1
                || interaction.getUnRedMsgReply() == 1
                || interaction.getPoliticsReply() == 1);
        interactionTip.setVisibility(hasReply ? View.VISIBLE : View.GONE);
    }

    private int themeColor() {
        Object app = ReaderApplication.getInstace();
        // The theme string is used only when the application object is a ThemeData and the string
        // is not empty. Color.parseColor throws IllegalArgumentException for text it cannot read.
        if (app instanceof ThemeData && !TextUtils.isEmpty(((ThemeData) app).themeColor)) {
            return Color.parseColor(((ThemeData) app).themeColor);
        }
        return ContextCompat.getColor(requireContext(), R.color.theme_color);
    }
}
