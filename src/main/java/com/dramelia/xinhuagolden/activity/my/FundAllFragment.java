/*
 * Fund detail list that requests fund type "0".
 */
package com.dramelia.xinhuagolden.activity.my;

public class FundAllFragment extends BaseFundDetailFragment {

    @Override
    public String getFundType() {
        return "0";
    }

}
