/*
 * Collects feedback text and submits it to the server. initData records Umeng event "25". The
 * confirm click rejects empty text, normalizes the rest into feedbackText and calls
 * submitFeedback, which acts on the response's end value.
 */
package com.dramelia.xinhuagolden.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dramelia.xinhuagolden.AppUtils;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.ToastUtils;
import com.dramelia.xinhuagolden.base.BaseApi;
import com.dramelia.xinhuagolden.base.BaseFragment;
import com.dramelia.xinhuagolden.base.BaseRetData;
import com.umeng.analytics.MobclickAgent;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.bt_feedback_confirm)
    Button mBtFeedbackConfirm;
    String feedbackText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initData() {
        //友盟事件
        MobclickAgent.onEvent(mActivity, "25");
    }

    @OnClick(R.id.bt_feedback_confirm)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_feedback_confirm:
                if (AppUtils.isEmpty(mEtFeedback.getText().toString().trim())) {
                    ToastUtils.show(mActivity, "内容不能为空");
                } else {
                    // Trimming happens before the replacements. For example, the input a"b, a
                    // newline, then c becomes "ab c": the newline turns into a space and the quote
                    // is removed.
                    feedbackText = mEtFeedback.getText().toString().trim().replace('\n',' ').replaceAll("\"","");
                    submitFeedback();
                }
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        apiStore.submitFeedback(feedbackText, new BaseApi.ApiCallback() {

            @Override
            public void onSuccess(BaseRetData retData) {
                // An empty or "noLogin" end calls startActivity(4); only "ok" clears the field,
                // and any other value shows a generic error toast.
                if (AppUtils.isEmpty(retData.end) || "noLogin".equals(retData.end)) {
                    startActivity(4);
                } else if ("ok".equals(retData.end)) {
                    mEtFeedback.setText("");
                    ToastUtils.show(mActivity, "反馈成功,感谢你的支持");
                } else {
                    ToastUtils.show(mActivity, "访问异常");
                }
            }

            @Override
            public void onError(String type, String message) {
                // onError shows the server message; onFailure shows nothing.
                ToastUtils.show(mActivity, message);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
