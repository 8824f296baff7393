// Stand-in for the host app's followed-friend entry: the public fields the plug-in's list reads.
package com.garvato.core.subscribe;

public class AttentionFriendInfo {

    public long uid;
    public String name;
    public String portraitUrl;
    public int portraitIndex;
    public boolean isLiving;
    public String token;
    public long topCid;
    public long subCid;

    @Override
    public String toString() {
        return "AttentionFriendInfo{uid=" + uid + ", name=" + name + ", living=" + isLiving + "}";
    }
}
