/*
 * Dialer list of each network's code from the check_free_minutes array.
 */
package com.jalralor.allsimpackagespk.moreoption.screen;

import com.jalralor.allsimpackagespk.R;

public class CheckFreeMinutes extends CodeListActivity {
    public CheckFreeMinutes() {
        super(R.array.check_free_minutes);
    }
}
