/*
 * Fund detail fragment whose getFundType override always returns the fixed type "out".
 */
package com.dramelia.xinhuagolden.activity.my;

public class FundOutFragment extends BaseFundDetailFragment{
    @Override
    public String getFundType() {
        return "out";
    }

}
