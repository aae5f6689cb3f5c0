// Stand-in for the MdStream SDK (not served by any registry): only the members this app calls.
package com.dm.mdstream;

import android.graphics.drawable.Drawable;

/** How the stream pages' action bar looks. */
public class ActionBarConfig {
    private boolean showActionbarTitle;
    private boolean useActionbarShareIcon;
    private Drawable actionbarBackground;
    private int actionbarTitleColor;
    private Drawable actionbarBackIcon;
    private Drawable actionbarShareIcon;

    public void setShowActionbarTitle(boolean show) { showActionbarTitle = show; }
    public boolean isShowActionbarTitle() { return showActionbarTitle; }

    public void setUseActionbarShareIcon(boolean use) { useActionbarShareIcon = use; }
    public boolean isUseActionbarShareIcon() { return useActionbarShareIcon; }

    public void setActionbarBackground(Drawable background) { actionbarBackground = background; }
    public Drawable getActionbarBackground() { return actionbarBackground; }

    public void setActionbarTitleColor(int color) { actionbarTitleColor = color; }
    public int getActionbarTitleColor() { return actionbarTitleColor; }

    public void setActionbarBackIcon(Drawable icon) { actionbarBackIcon = icon; }
    public Drawable getActionbarBackIcon() { return actionbarBackIcon; }

    public void setActionbarShareIcon(Drawable icon) { actionbarShareIcon = icon; }
    public Drawable getActionbarShareIcon() { return actionbarShareIcon; }
}
