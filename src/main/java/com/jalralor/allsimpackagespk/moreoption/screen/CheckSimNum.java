/*
 * Dialer list of each network's code from the check_sim_num array.
 */
package com.jalralor.allsimpackagespk.moreoption.screen;

import com.jalralor.allsimpackagespk.R;

public class CheckSimNum extends CodeListActivity {
    public CheckSimNum() {
        super(R.array.check_sim_num);
    }
}
