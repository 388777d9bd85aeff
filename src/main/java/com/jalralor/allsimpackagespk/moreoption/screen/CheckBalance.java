/*
 * Dialer list of each network's code from the check_balance array.
 */
package com.jalralor.allsimpackagespk.moreoption.screen;

import com.jalralor.allsimpackagespk.R;

public class CheckBalance extends CodeListActivity {
    public CheckBalance() {
        super(R.array.check_balance);
    }
}
