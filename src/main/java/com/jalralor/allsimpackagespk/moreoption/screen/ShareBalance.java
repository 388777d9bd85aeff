/*
 * Dialer list of each network's code from the share_balance array.
 */
package com.jalralor.allsimpackagespk.moreoption.screen;

import com.jalralor.allsimpackagespk.R;

public class ShareBalance extends CodeListActivity {
    public ShareBalance() {
        super(R.array.share_balance);
    }
}
