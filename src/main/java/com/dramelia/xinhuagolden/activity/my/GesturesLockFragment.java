/*
 * Shows the gesture-lock guide layout. Its one button starts CreateGesturePasswordActivity and
 * then calls exitPage on the activity returned by getCommonalityActivity. The generated binding
 * class wires the button field and the click handler, and initData does nothing here.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.activity.my.activity.CreateGesturePasswordActivity;
import com.dramelia.xinhuagolden.base.BaseFragment;

public class GesturesLockFragment extends BaseFragment{

    @BindView(R.id.gesturepwd_guide_btn)
    Button mBtGestre;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_gestures_lock;
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.gesturepwd_guide_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.gesturepwd_guide_btn:
                startActivity(new Intent(mActivity, CreateGesturePasswordActivity.class));
                getCommonalityActivity().exitPage();
                break;
        }
    }
}
