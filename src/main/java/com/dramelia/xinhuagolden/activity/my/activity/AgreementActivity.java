/*
 * Loads a product's title and its list of agreements in two independent requests, both keyed by
 * the id read in initEvent. A tapped agreement is opened by passing its url and title through the
 * inherited arguments map. Only the list request shows and hides the progress dialog. The title
 * request updates the header silently and ignores errors.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.AgreementBean;
import com.dramelia.xinhuagolden.bean.ProductDetail;

import java.util.List;

/**
 * 产品的借款协议列表，点开在合同页（fragment 28）中查看；extra "id" 为产品 id
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.tv_agreement_product)
    TextView tvAgreementProduct;
    @BindView(R.id.lv_agreement)
    ListView lvAgreement;

    private String productId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initEvent() {
        // Both requests in loadData use this value, so it has to be set before they run.
        productId = getIntent().getStringExtra("id");
        lvAgreement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the DefaultAdapter built in the list request, so each one is an
                // AgreementBean.
                AgreementBean agreement = (AgreementBean) parent.getItemAtPosition(position);
                // The map is filled before startActivity(28) is called, and nothing else is passed
                // from this handler.
                arguments.put("url", agreement.getUrl());
                arguments.put("title", agreement.getTitle());
                startActivity(28);
            }
        });
    }

    @Override
    protected void loadData() {
        apiStore.getProductSimple(productId, new BaseApi.ApiCallback<ProductDetail>() {
            @Override
            public void onSuccess(BaseRetData<ProductDetail> data) {
                if (data.obj != null) {
                    tvAgreementProduct.setText(data.obj.getTitle());
                }
            }

            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onFailure() {

            }
        });
        showDialog();
        apiStore.getAgreements(productId, new BaseApi.ApiCallback<List<AgreementBean>>() {
            @Override
            public void onSuccess(BaseRetData<List<AgreementBean>> data) {
                // The dialog is hidden first on every path, so a null list still ends the wait.
                hideDialog();
                // With a null list no adapter is set, so the list stays empty and there is nothing
                // to tap.
                if (data.obj != null) {
                    lvAgreement.setAdapter(new DefaultAdapter<AgreementBean>(mContext, data.obj,
                            android.R.layout.simple_list_item_1) {
                        @Override
                        public void convert(ViewHolder holder, AgreementBean item) {
                            holder.setText(android.R.id.text1, item.getTitle());
                        }
                    });
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideDialog();
            }

            @Override
            public void onFailure() {
                hideDialog();
            }
        });
    }
}
