// Stand-in for the host app's followed-anchor entry: the public fields the plug-in's list reads.
package com.garvato.core.subscribe;

public class SubscribeInfo {

    public long uid;
    public String name;
    public long fansCount;
    public String portraitUrl;
    public int portraitIndex;
    /** 0: no badge, 1: VIP badge, 2: verified badge. */
    public int anchorAuthV;
    public boolean isLiving;
    public boolean isLove;
    public String token;
    public long topCid;
    public long subCid;

    @Override
    public String toString() {
        return "SubscribeInfo{uid=" + uid + ", name=" + name + ", living=" + isLiving + "}";
    }
}
