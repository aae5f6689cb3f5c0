// Stand-in for the MdStream SDK (not served by any registry): only the members this app calls.
package com.dm.mdstream.bridge.model;

/** What a stream page asks to share; sChannel is null for "let the user pick". */
public class ShareInfo {
    public String sChannel;
    public String shareTitle;
    public String shareImageUrl;
    public String shareWebUrl;
}
