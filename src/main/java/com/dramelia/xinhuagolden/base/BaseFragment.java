/*
 * Base fragment for the screens hosted by CommonalityActivity. onCreateView inflates
 * getLayoutId(), binds it with ButterKnife, and captures the host activity, MainApi, the device id
 * and the dialog builder. onActivityCreated then runs initData and initEvent. The other members
 * rely on mActivity from onCreateView: a loading dialog, a login prompt, navigation to
 * CommonalityActivity by fragment id with an optional info string, and lookup of that info.
 * onDestroyView unbinds the views.
 */
package com.dramelia.xinhuagolden.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dramelia.xinhuagolden.activity.ui.CommonalityActivity;
import com.dramelia.xinhuagolden.dialog.DefaultDialog;
import com.dramelia.xinhuagolden.MainApi;
import com.dramelia.xinhuagolden.LogUtils;
import com.dramelia.xinhuagolden.widget.LoadingDialog;

public abstract class BaseFragment extends Fragment implements Base {


    /**
     * Inflated in onCreateView without attaching to the container, because the fragment manager
     * attaches the returned view.
     */
    public abstract int getLayoutId();

    /**
     * Runs after the view is inflated and bound and after apiStore and defaultDialog have been
     * created.
     */
    public abstract void initData() throws NullPointerException;

    public String IMEI = "";
    private Unbinder unbinder;
    private TelephonyManager tm;
    private WindowManager wm;

    LoadingDialog dialog;
    public Activity mActivity;
    public MainApi apiStore;
    public DefaultDialog.Builder defaultDialog;

    View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(getLayoutId(), container, false);
        // The host activity is captured here. showDialog, hideDialog and showNoLoginDialog use it,
        // so they work only after onCreateView has run.
        mActivity = getActivity();

        // 绑定fragment注解
        unbinder = ButterKnife.bind(this, view);

        apiStore = new MainApi(mActivity);
        tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        wm = mActivity.getWindowManager();
        IMEI = tm.getDeviceId();
        defaultDialog = new DefaultDialog.Builder(mActivity);

        return view;
    }
    /**
     * Does nothing by default; subclasses override it to attach listeners after initData.
     */
    protected void initEvent(){}
    /**
     * Unlike the activity version, this does not make the dialog non-cancelable.
     */
    public void showDialog() {
        if (dialog == null)
            dialog = new LoadingDialog(mActivity);
        if (!mActivity.isFinishing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog != null) {
            if (!mActivity.isDestroyed()) {
                dialog.dismiss();
            }
            // Nulling the reference makes the next showDialog create a new dialog.
            dialog = null;
        }
    }

    /**
     * initData and initEvent run once each time the fragment's view is created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initEvent();

    }

    public void startActivity(int fragmentId) {
        LogUtils.printInfo(String.valueOf(fragmentId));
        Intent intent = new Intent();
        intent.setClass(getActivity(), CommonalityActivity.class);
        intent.putExtra("fragment_id", fragmentId);
        startActivity(intent);
    }
    /**
     * Adds the string as the "fragment_info" extra next to "fragment_id".
     */
    public void startActivityInfo(int fragmentId,String info) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CommonalityActivity.class);
        intent.putExtra("fragment_id", fragmentId);
        intent.putExtra("fragment_info", info);
        startActivity(intent);
    }

    /**
     * Reads the "fragment_info" argument from the fragment registered under the tag
     * "fragment_info". It depends on the host having added that fragment with those arguments.
     */
    public String getContentInfo(){
        return getFragmentManager().findFragmentByTag("fragment_info").getArguments().getString("fragment_info");
    }

    public CommonalityActivity getCommonalityActivity() {
        return (CommonalityActivity) getActivity();
    }
    /**
     * "Cancel" finishes the host activity; "log in" opens fragment id 4. There is no isFinishing
     * check here.
     */
    public void showNoLoginDialog() {
        defaultDialog
                .setMessage("请先登录")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        mActivity.finish();
                    }
                })
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        startActivity(4);
                    }
                })
                .create().show();
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除绑定fragment注解
        unbinder.unbind();
    }


}
