// Stand-in for the host app's feedback item (second level): its title and whether it asks for a
// phone number.
package com.garvato.core.setting;

public class SuggestInfo {

    public String title;
    /** 1: the form asks for a phone number and an account number for this item. */
    public int sms;

    public SuggestInfo(String title, int sms) {
        this.title = title;
        this.sms = sms;
    }

    @Override
    public String toString() {
        return "SuggestInfo{title=" + title + ", sms=" + sms + "}";
    }
}
