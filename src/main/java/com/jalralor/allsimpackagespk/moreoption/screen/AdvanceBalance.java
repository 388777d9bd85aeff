/*
 * Dialer list of each network's code from the advance_balance array.
 */
package com.jalralor.allsimpackagespk.moreoption.screen;

import com.jalralor.allsimpackagespk.R;

public class AdvanceBalance extends CodeListActivity {
    public AdvanceBalance() {
        super(R.array.advance_balance);
    }
}
