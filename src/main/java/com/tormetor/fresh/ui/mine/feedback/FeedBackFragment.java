/*
 * Runs the feedback screen: a text box with a live character count, a horizontal strip of attached
 * pictures and a commit button. On start it asks the presenter for the upload info, and the
 * add-picture entry is made visible only when that info arrives. Each picked picture is handed to
 * PictureUtils.uploadInto together with mPictures and the strip's adapter. A commit disables the
 * button and shows the loading view until one of the two commit callbacks restores both. Success
 * also closes the screen.
 */
package com.tormetor.fresh.ui.mine.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OssAliBean;
import com.tormetor.fresh.ui.mine.myorder.evaluation.evalutionchild.ReviewImagAdapter;
import com.tormetor.fresh.utils.PictureUtils;
import com.tormetor.fresh.widget.ClearableEditText;
import com.tormetor.fresh.widget.LoadingButton;
import com.wang.avi.AVLoadingIndicatorView;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈: a text of up to 200 characters, sent with the urls of the uploaded pictures
 * (comma-joined, "" when there are none).
 */
public class FeedBackFragment extends BaseMvpFragment<FeedBackPresenter> implements FeedBackContract.View {

    /**
     * The "type" of the OSS upload info asked for feedback pictures.
     */
    private static final int OSS_TYPE_FEEDBACK = 2;
    /**
     * The counter shows this as the limit and a toast warns when it is reached; the watcher only
     * warns and never shortens the text.
     */
    private static final int MAX_FONT_COUNT = 200;
    /**
     * Passed to the picker and matched again in onActivityResult, so other results are ignored.
     */
    private static final int REQUEST_PICTURE = 1;

    @BindView(R.id.edt_content)
    ClearableEditText edContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lbtn_commit)
    LoadingButton btnCommit;
    @BindView(R.id.tv_font_count)
    TextView tvFontCount;
    @BindView(R.id.avi_loading_view)
    AVLoadingIndicatorView aviLoadingView;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private TextView tvAddPicture;

    /**
     * Upload info for the pictures; the urls of uploaded pictures go into mPictures.
     */
    private OssAliBean mOssAliBean;
    /**
     * Filled only through PictureUtils.uploadInto in onActivityResult and read once, at commit.
     */
    private List<String> mPictures = new ArrayList<>();
    private ReviewImagAdapter mPictureAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("意见反馈");

        // The counter starts at zero before any text is typed.
        tvFontCount.setText("0/" + MAX_FONT_COUNT);
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. With 200 characters the counter reads "200/200" and the
                // toast shows. It shows again on each later edit while the length stays at 200 or
                // more, and that includes deletions.
                tvFontCount.setText(s.length() + "/" + MAX_FONT_COUNT);
                if (s.length() >= MAX_FONT_COUNT) {
                    showToast("最多输入" + MAX_FONT_COUNT + "个字哦！");
                }
            }
        });

        mPictureAdapter = new ReviewImagAdapter(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mPictureAdapter);
        tvAddPicture = findView(R.id.tv_add_picture);
        // A tap opens a picker whose result comes back with REQUEST_PICTURE.
        PictureUtils.pickOnClick(tvAddPicture, this, REQUEST_PICTURE);

        // The reply lands in requestOssInfoSuccess or requestOssInfoFailed.
        mPresenter.requestOssUploadInfo("soy.oss.uploadInfo", OSS_TYPE_FEEDBACK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.uploadInto(this, mOssAliBean, data.getData(), mPictures, mPictureAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after the base class has inflated the root view, so the @BindView fields point
        // into it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are dropped once the view is gone, so the fields no longer hold its
        // widgets.
        unbinder.unbind();
    }

    @OnClick(R.id.lbtn_commit)
    public void onViewClicked() {
        // Text made only of whitespace trims to empty and is rejected before anything is sent.
        String content = edContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容!");
            return;
        }
        // The button stays off until the reply, so one tap sends one feedback.
        btnCommit.setEnabled(false);
        showLoadingView();
        mPresenter.requestCommit("soy.feedback.add", content, TextUtils.join(",", mPictures));
    }

    /**
     * 显示loading页面
     */
    public void showLoadingView() {
        aviLoadingView.setVisibility(View.VISIBLE);
        aviLoadingView.show();
    }

    /**
     * 隐藏loading页面
     */
    public void hideLoadingView() {
        aviLoadingView.setVisibility(View.GONE);
        aviLoadingView.hide();
    }

    @Override
    public void requestOssInfoSuccess(OssAliBean ossAliBean) {
        mOssAliBean = ossAliBean;
        // The add-picture entry is shown only after upload info exists. On failure the error is
        // only logged and the entry keeps the visibility the layout gives it.
        tvAddPicture.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestOssInfoFailed(String msg) {
        LogUtils.e(msg);
    }

    @Override
    public void requestCommitSuccess(NullData nullData) {
        hideLoadingView();
        // The button is re-enabled on success and on failure, so a failed send can be tried again.
        btnCommit.setEnabled(true);
        showToast("提交成功，感谢您的反馈!");
        // Closes the screen after the toast.
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void requestCommitFailed(String msg) {
        hideLoadingView();
        btnCommit.setEnabled(true);
        showToast(msg);
    }
}
