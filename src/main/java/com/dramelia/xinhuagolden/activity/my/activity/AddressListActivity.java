/*
 * Keeps the stored address string and the list in step. loadData splits the string into entries,
 * the adapter renders each entry, and a tap reorders the entries, writes them back and returns the
 * chosen one. Adding and editing happen in AddAddressActivity, and editing passes the split array
 * as the extra.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.base.BaseActivity;
import com.dramelia.xinhuagolden.base.adapter.DefaultAdapter;
import com.dramelia.xinhuagolden.base.adapter.ViewHolder;
import com.dramelia.xinhuagolden.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表。地址由 AddAddressActivity 存在 SpUtils "address" 中："姓名,,手机,,详细地址,,省市区~"，
 * 第一条为默认地址；选中的地址移到第一条并以 String[4] "address" 返回
 */
public class AddressListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.lv_address)
    ListView lvAddress;
    @BindView(R.id.tv_address_empty)
    TextView tvAddressEmpty;

    /**
     * Raw stored entries, shared by the adapter and the click handler so that list positions and
     * indexes match.
     */
    private final List<String> entries = new ArrayList<>();
    private DefaultAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initEvent() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AddAddressActivity.class));
            }
        });
        adapter = new DefaultAdapter<String>(mContext, entries, R.layout.item_address) {
            @Override
            public void convert(ViewHolder holder, final String entry) {
                // Reads parts 0 to 3, so every stored entry needs at least four ",,"-separated
                // parts. The detail line puts part 3 before part 2.
                final String[] address = entry.split(",,");
                holder.setText(R.id.tv_address_name, address[0]);
                holder.setText(R.id.tv_address_phone, address[1]);
                holder.setText(R.id.tv_address_detail, address[3] + address[2]);
                holder.getView(R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, AddAddressActivity.class).putExtra("address", address));
                    }
                });
            }
        };
        lvAddress.setAdapter(adapter);
        lvAddress.setEmptyView(tvAddressEmpty);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moving the tapped entry to the front makes it the new default. For example,
                // tapping B in [A, B, C] stores "B~A~C~".
                String chosen = entries.remove(position);
                entries.add(0, chosen);
                StringBuilder value = new StringBuilder();
                for (String entry : entries) {
                    value.append(entry).append("~");
                }
                SpUtils.put(mContext, "address", value.toString());
                // The result is the chosen entry split into its parts, not the reordered list.
                setResult(RESULT_OK, new Intent().putExtra("address", chosen.split(",,")));
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // Cleared before refilling so that repeated calls do not duplicate rows. Empty pieces,
        // such as the single one from an empty store or the one between "~~", are skipped.
        entries.clear();
        for (String entry : ((String) SpUtils.get(mContext, "address", "")).split("~")) {
            if (!TextUtils.isEmpty(entry)) {
                entries.add(entry);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
