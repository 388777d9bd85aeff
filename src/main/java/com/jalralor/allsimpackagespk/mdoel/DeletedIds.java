package com.jalralor.allsimpackagespk.mdoel;

/**
 * The ids that the API has deleted, comma separated, for example "3, 7,12".
 */
public class DeletedIds {
    /**
     * Both DAOs accept spaces around each id, as DatabaseTest shows with " 1 , 2".
     */
    private String ids;

    public String getIds() { return ids; }
}
