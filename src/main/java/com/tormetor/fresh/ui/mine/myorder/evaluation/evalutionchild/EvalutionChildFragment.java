package com.tormetor.fresh.ui.mine.myorder.evaluation.evalutionchild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.CommitEvalutionBean;
import com.tormetor.fresh.bean.OssAliBean;
import com.tormetor.fresh.bean.QueryEvalutionBean;
import com.tormetor.fresh.event.AllPraiseEvent;
import com.tormetor.fresh.event.ProdEvalutSelected;
import com.tormetor.fresh.ui.main.ImagePagerActivity;
import com.tormetor.fresh.utils.PictureUtils;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One product's page of the evaluation screen: 1 to 5 stars, a text and pictures. A product
 * that already has a level was evaluated before; its page only shows the stars and pictures.
 */
public class EvalutionChildFragment extends BaseMvpFragment<EvalutionChildPresenter> implements EvalutionChildContract.View, View.OnClickListener {

    /**
     * The "type" of the OSS upload info asked for review pictures.
     */
    private static final int OSS_TYPE_EVALUATION = 4;
    /**
     * Request code handed to the picker and matched in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;

    private ImageView[] mIvStars;
    private EditText edtContent;
    private RecyclerView rvReviewImg;
    private TextView tvAddPicture;

    /**
     * The page index sent back with ProdEvalutSelected, so the evaluation screen knows which
     * product was rated.
     */
    private int mPosition;
    private QueryEvalutionBean.EvaluationsBean mBean;
    /**
     * The level the server gave when the page was made; the evaluation screen changes the bean's
     * level as the user rates, so it is kept apart.
     */
    private int mEvaluatedLevel;
    /**
     * The level given on this page; 0 while the product is not rated.
     */
    private int mLevel;
    /**
     * Starts as "", so a rated product with no text sends "".
     */
    private String mContent = "";
    private OssAliBean mOssAliBean;
    private List<String> mPictures = new ArrayList<>();
    /**
     * Kept with the pictures added here while the pager drops and remakes this page's view.
     */
    private ReviewImagAdapter mPictureAdapter;

    /**
     * Position and bean travel in the arguments, so they come back when the fragment is recreated.
     */
    public static EvalutionChildFragment newInstance(int position, QueryEvalutionBean.EvaluationsBean bean) {
        EvalutionChildFragment fragment = new EvalutionChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        mPosition = bundle.getInt("position");
        mBean = (QueryEvalutionBean.EvaluationsBean) bundle.getSerializable("bean");
        // A null bean counts as not evaluated.
        mEvaluatedLevel = mBean == null ? 0 : mBean.getLevel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_evalution_child;
    }

    /**
     * Registered for the fragment's whole life, not just its view's: the pager may drop the view
     * of a far page, and "全部好评" must still reach it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        setSwipeBackEnable(false);
        mHeaderView.setVisibility(View.GONE);

        // The array order gives the level: index i is level i + 1.
        mIvStars = new ImageView[]{findView(R.id.iv_star_1), findView(R.id.iv_star_2),
                findView(R.id.iv_star_3), findView(R.id.iv_star_4), findView(R.id.iv_star_5)};
        edtContent = findView(R.id.edt_content);
        rvReviewImg = findView(R.id.rv_review_img);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvReviewImg.setLayoutManager(layoutManager);

        // An evaluated page gets no star listeners, no text box and no upload info, so its stars
        // only show the server's level.
        if (isEvaluated()) {
            edtContent.setVisibility(View.GONE);
            showPictures(mBean.getPictures());
        } else {
            for (ImageView ivStar : mIvStars) {
                ivStar.setOnClickListener(this);
            }
            // Made once per fragment, so pictures added before the pager dropped the view still
            // show on the new one.
            if (mPictureAdapter == null) {
                mPictureAdapter = new ReviewImagAdapter(mActivity);
            }
            rvReviewImg.setAdapter(mPictureAdapter);
            tvAddPicture = findView(R.id.tv_add_picture);
            PictureUtils.pickOnClick(tvAddPicture, this, REQUEST_PICTURE);
            // Puts back the text kept from an earlier view of this page. It is set before the
            // watcher is added, and that text is already trimmed.
            edtContent.setText(mContent);
            edtContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Kept in a field, so the commit can read it even after the view is gone.
                    mContent = s.toString().trim();
                }
            });
            // Only pages that can still be rated ask for upload info.
            mPresenter.requestOssUploadInfo("soy.oss.uploadInfo", OSS_TYPE_EVALUATION);
        }
        // Runs on both branches. On an unevaluated page it also shows a level set by a tap or
        // "全部好评" while the view was gone.
        setStars();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.uploadInto(this, mOssAliBean, data.getData(), mPictures, mPictureAdapter);
        }
    }

    private boolean isEvaluated() {
        // Uses the level from creation, not the bean's current level, which the evaluation screen
        // may change.
        return mEvaluatedLevel > 0;
    }

    /**
     * The pictures of an earlier review; a tap opens them full size.
     */
    private void showPictures(final List<QueryEvalutionBean.EvaluationsBean.PicturesBean> pictures) {
        // No earlier pictures: the list is hidden.
        if (EmptyUtils.isEmpty(pictures)) {
            rvReviewImg.setVisibility(View.GONE);
            return;
        }
        ReviewImagAdapter adapter = new ReviewImagAdapter(mActivity);
        adapter.setOnReviewItemClickListener(new ReviewImagAdapter.OnReviewItemClickListener() {
            @Override
            public void onReviewItemClick(View view, int position) {
                // The full-size urls of all pictures are built at tap time. The tapped position
                // picks the first one shown.
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < pictures.size(); i++) {
                    urls.add(pictures.get(i).getFull());
                }
                ImagePagerActivity.startImagePagerActivity(mActivity, urls, position,
                        new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight()));
            }
        });
        rvReviewImg.setAdapter(adapter);
        adapter.setData(pictures);
    }

    private void setStars() {
        // Events can arrive before the first initView, because registration happens in onCreate.
        // The level is then only stored, and the stars show it once the view is made.
        if (mIvStars == null) {
            return;
        }
        int level = isEvaluated() ? mEvaluatedLevel : mLevel;
        for (int i = 0; i < mIvStars.length; i++) {
            mIvStars[i].setImageResource(i < level ? R.mipmap.ic_star_selected : R.mipmap.ic_star_unselect);
        }
    }

    /**
     * The n-th star gives level n, and the evaluation screen is told.
     */
    @Override
    public void onClick(View v) {
        // A view that is none of the stars leaves mLevel as it was.
        for (int i = 0; i < mIvStars.length; i++) {
            if (v == mIvStars[i]) {
                mLevel = i + 1;
            }
        }
        setStars();
        // Posted on every tap, even when the level did not change.
        EventBus.getDefault().post(new ProdEvalutSelected(mPosition, mLevel));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void allPraise(AllPraiseEvent allPraiseEvent) {
        // Also set on evaluated pages. It has no effect there: setStars shows mEvaluatedLevel, and
        // getCommitData returns null. Nothing is posted back.
        mLevel = 5;
        setStars();
    }

    /**
     * What this page sends, or null when there is nothing to send: the product is not rated here,
     * or it was evaluated before.
     */
    public CommitEvalutionBean getCommitData() {
        if (mBean == null || isEvaluated() || mLevel == 0) {
            return null;
        }
        // Pictures go comma-joined, "" when none.
        return new CommitEvalutionBean(mBean.getProdId(), mLevel, mContent, TextUtils.join(",", mPictures));
    }

    @Override
    public void requestOssInfoSuccess(OssAliBean ossAliBean) {
        mOssAliBean = ossAliBean;
        // tvAddPicture is set here, because this request is made only after it is found.
        tvAddPicture.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestOssInfoFailed(String errmsg) {
        LogUtils.e(errmsg);
    }
}
