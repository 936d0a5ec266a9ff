/*
 * Shows the server's bank list and returns the tapped bank to the screen that started this
 * activity. loadData shows a progress dialog, requests the list and hides the dialog on success,
 * error or failure. On an "ok" end it builds a new adapter over the returned list. initEvent's
 * item listener packs the chosen ItemBank into the result intent, so the caller must start this
 * activity for a result to receive it.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.ImageLoader;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.bean.ItemBank;

public class BankListActivity extends BaseActivity {

    @BindView(R.id.lv_bank_list)
    ListView lvBankList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    @Override
    protected void loadData() {
        showDialog();
        apiStore.getBankList(new BaseApi.ApiCallback<ItemBank>() {
            @Override
            public void onSuccess(BaseRetData<ItemBank> retData) {
                hideDialog();
                // Only "ok" fills the list and "noLogin" opens a login dialog; any other end value
                // leaves the list as it was.
                switch (retData.end) {
                    case "ok":
                        DefaultAdapter adapter = new DefaultAdapter(mContext, retData.list, R.layout.item_bank) {
                            @Override
                            public void convert(ViewHolder holder, Object object) {

                                // convert receives an untyped item, so it is cast here; the list
                                // must contain only ItemBank objects.
                                bindItem(holder, (ItemBank) object);
                            }

                            public void bindItem(ViewHolder holder, ItemBank item) {
                                holder.setText(R.id.tv_bank_name, item.getBankName());
                                // The bank note text goes into the limit text view, and the logo
                                // is loaded from its URI into the row's image view.
                                holder.setText(R.id.tv_bank_limit, item.getBankNote());

                                View view = holder.getConvertView();
                                ImageLoader.withContext(mContext).load(item.getLogoUri()).into((ImageView) view.findViewById(R.id.iv_bank_logo));
                            }
                        };
                        lvBankList.setAdapter(adapter);
                        break;
                    case "noLogin":
                        showNoLoginDialog();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String type, String message) {
                hideDialog();
            }

            @Override
            public void onFailure() {
                hideDialog();
            }
        });
    }

    @Override
    public void initEvent() {
        lvBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemBank item = (ItemBank) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The bank goes back as a Serializable extra under the key "bank", which the
                // caller reads from the result intent.
                bundle.putSerializable("bank", item);
                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
