/*
 * Fund detail list that requests fund type "to".
 */
package com.dramelia.xinhuagolden.activity.my;

public class FundInFragment extends BaseFundDetailFragment {

    @Override
    public String getFundType() {
        return "to";
    }
}
