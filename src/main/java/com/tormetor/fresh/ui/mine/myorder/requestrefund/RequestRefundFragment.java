/*
 * Runs the refund request for one order. On start it asks the presenter first for the refund
 * reasons and then for the picture upload info. The replies fill the reason list and show the
 * add-picture entry. Tapping a reason makes it the single selection and stores its title in mType,
 * and the commit handler refuses to send until mType is set. Picked pictures are uploaded into
 * mPictures and shown in a horizontal strip. A send disables the button until a reply comes;
 * success posts BackOrderSuccess and closes the screen.
 */
package com.tormetor.fresh.ui.mine.myorder.requestrefund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.CancelReason;
import com.tormetor.fresh.bean.CancelReasonBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OssAliBean;
import com.tormetor.fresh.event.BackOrderSuccess;
import com.tormetor.fresh.ui.mine.myorder.CancelOrderAdapter;
import com.tormetor.fresh.ui.mine.myorder.evaluation.evalutionchild.ReviewImagAdapter;
import com.tormetor.fresh.utils.PictureUtils;
import com.tormetor.fresh.widget.LoadingButton;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请退款: one refund reason is picked from the server's list (sent as "type"), with an optional
 * description (sent as "reason") and the urls of uploaded pictures (sent as "attachment").
 */
public class RequestRefundFragment extends BaseMvpFragment<RequestRefundPresenter> implements RequestRefundContract.View, BaseRvAdapter.OnItemClickListener {

    /**
     * Reason list type: 1 is for cancelling, 2 for a refund.
     */
    private static final int REASON_TYPE_REFUND = 2;
    /**
     * The "type" of the OSS upload info asked for refund pictures.
     */
    private static final int OSS_TYPE_REFUND = 3;
    /**
     * Passed to the picker and checked again in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;

    private RecyclerView rvRefundReason;
    private EditText edtReason;
    private LoadingButton lbtnCommit;
    private TextView tvAddPicture;

    /**
     * Its items carry the selected flag that onItemClick rewrites.
     */
    private CancelOrderAdapter mReasonAdapter;
    /**
     * Read from the arguments in handleBundle and sent with the refund request.
     */
    private String mOrderId;
    /**
     * Title of the chosen reason. It is null until a reason is picked and is reset whenever the
     * list reloads.
     */
    private String mType;
    private OssAliBean mOssAliBean;
    private List<String> mPictures = new ArrayList<>();
    private ReviewImagAdapter mPictureAdapter;

    /**
     * The order id travels in the arguments and is read back in handleBundle.
     */
    public static RequestRefundFragment newInstance(String orderId) {
        RequestRefundFragment fragment = new RequestRefundFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        mOrderId = bundle.getString("orderId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_request_refund;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("申请退款");

        rvRefundReason = findView(R.id.rv_refund_reason);
        edtReason = findView(R.id.edt_reason);
        lbtnCommit = findView(R.id.lbtn_commit);

        mReasonAdapter = new CancelOrderAdapter();
        mReasonAdapter.setOnItemClickListener(this);
        rvRefundReason.setNestedScrollingEnabled(false);
        rvRefundReason.setLayoutManager(new LinearLayoutManager(mActivity));
        rvRefundReason.setAdapter(mReasonAdapter);

        mPictureAdapter = new ReviewImagAdapter(mActivity);
        RecyclerView rvRefundImg = findView(R.id.rv_refund_img);
        rvRefundImg.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvRefundImg.setAdapter(mPictureAdapter);
        tvAddPicture = findView(R.id.tv_add_picture);
        PictureUtils.pickOnClick(tvAddPicture, this, REQUEST_PICTURE);

        lbtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden on every tap, before the check.
                KeyboardUtils.hideSoftInput(mActivity);
                // Only a reason is required. An empty description and a missing picture list are
                // sent as empty strings.
                if (TextUtils.isEmpty(mType)) {
                    showToast("请选择退款原因!");
                    return;
                }
                // Disabled so repeated taps can't send twice; both reply callbacks enable it
                // again.
                lbtnCommit.setEnabled(false);
                mPresenter.requestBackOrder("soy.order.back", TextUtils.join(",", mPictures),
                        edtReason.getText().toString().trim(), mType, mOrderId);
            }
        });

        // Type 2 asks for the refund list, not the cancel list.
        mPresenter.requestCancelReason("soy.oreder.orderCancelAndBackType", REASON_TYPE_REFUND);
        mPresenter.requestOssUploadInfo("soy.oss.uploadInfo", OSS_TYPE_REFUND);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.uploadInto(this, mOssAliBean, data.getData(), mPictures, mPictureAdapter);
        }
    }

    /**
     * Exactly one reason stays selected.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        // Every item's flag is rewritten. With three reasons and a tap on position 1, the flags
        // become 0, 1, 0 and mType takes item 1's title. All rows are redrawn because any of them
        // may have changed.
        for (int i = 0; i < mReasonAdapter.getData().size(); i++) {
            mReasonAdapter.getData().get(i).setIsSelected(i == position ? 1 : 0);
        }
        mReasonAdapter.notifyDataSetChanged();
        mType = mReasonAdapter.getData().get(position).getTitle();
    }

    @Override
    public void requestOssInfoSuccess(OssAliBean ossInfoBean) {
        mOssAliBean = ossInfoBean;
        // The add-picture entry appears only once upload info exists; a failure is only logged.
        tvAddPicture.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestOssInfoFailed(String errMsg) {
        LogUtils.e(errMsg);
    }

    @Override
    public void requestBackOrderSuccess(NullData nullData) {
        // Enabled again before the screen closes.
        lbtnCommit.setEnabled(true);
        showToast("申请成功!");
        // Posted before the screen closes, so listeners can refresh the order.
        EventBus.getDefault().post(new BackOrderSuccess());
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void requestBackOrderFailed(String errMsg) {
        // Enabled again so the user can retry.
        lbtnCommit.setEnabled(true);
        showToast(errMsg);
    }

    @Override
    public void requestCancelReasonSuccess(CancelReasonBean cancelReasonBean) {
        // Each title becomes an unselected reason. A null bean or an empty type list gives an
        // empty list.
        List<CancelReason> reasons = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(cancelReasonBean) && EmptyUtils.isNotEmpty(cancelReasonBean.getTypeList())) {
            for (int i = 0; i < cancelReasonBean.getTypeList().size(); i++) {
                reasons.add(new CancelReason(cancelReasonBean.getTypeList().get(i), 0));
            }
        }
        // Cleared because the old title may not be in the new list, so a reason must be picked
        // again.
        mType = null;
        mReasonAdapter.setData(reasons);
    }

    @Override
    public void requestCancelReasonFailed(String errMsg) {
        // On failure the list stays as it was, and mType stays as it was too.
        showToast(errMsg);
    }
}
