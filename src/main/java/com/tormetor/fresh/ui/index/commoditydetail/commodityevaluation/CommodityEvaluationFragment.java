/*
 * Lists a product's reviews page by page and opens a tapped review picture in a full-screen pager.
 * The product id arrives through the arguments built by newInstance. initView wires the adapter
 * and starts a refresh. The refresh layout drives onRefresh and onLoadMore, and both of them ask
 * the presenter for a page. The answer comes back to requestEvaluationSuccess or
 * requestEvaluationFailed, and the layout's refreshing state decides whether that page replaces
 * the list or extends it.
 */
package com.tormetor.fresh.ui.index.commoditydetail.commodityevaluation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.EvaluateListBean;
import com.tormetor.fresh.ui.main.ImagePagerActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.refresh.OnRefreshLoadMoreListener;
import com.whr.lib.baseui.refresh.RefreshLayout;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

public class CommodityEvaluationFragment extends BaseMvpFragment<CommodityEvaluationPresenter>
        implements CommodityEvaluationContract.View, OnRefreshLoadMoreListener,
        CommodityEvalutionAdapter.onEvalutionImagItemClickListener {

    private CommodityEvalutionAdapter mEvalutionAdapter;
    private String mProdId;
    private static final int LIMIT = 10;        // 每页请求多少条
    /**
     * Static, so every instance of this fragment shares the page number; onRefresh resets it to 1,
     * and only a successful load-more raises it.
     */
    private static int CURRENT = 1;             // 当前请求的第几页
    /**
     * Set from the response's getPageSize() after each successful request and compared against
     * CURRENT + 1 in onLoadMore.
     */
    private static int TOTAL_PAGE = 0;          // 总页数
    private List<String> mImagList;
    Unbinder unbinder;
    @BindView(R.id.rv_evalution)
    RefreshLayout rvEvalution;

    public static CommodityEvaluationFragment newInstance(String prodId) {
        CommodityEvaluationFragment fragment = new CommodityEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("prodId", prodId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        if (!bundle.containsKey("prodId")) {
            showToast("数据有误!");
            FragmentUtils.popFragment(getFragmentManager());
        }
        mProdId = bundle.getString("prodId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commodity_evaluation;
    }

    @Override
    public void initView(View view) {

        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("商品评价");
        mImagList = new ArrayList<>();
        mEvalutionAdapter = new CommodityEvalutionAdapter(mActivity);
        mEvalutionAdapter.setOnEvalutionImagItemClickListener(this);
        rvEvalution.init(true, new LinearLayoutManager(mActivity), mEvalutionAdapter);
        rvEvalution.getRecyclerView().setHasFixedSize(true);
        rvEvalution.setOnRefreshLoadMoreListener(this);
        rvEvalution.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // After this reset the next load-more asks for page 2, whatever pages were loaded before.
        CURRENT = 1;
        mPresenter.requestEvaluation("soy.prod.evaluate.pagList.app", mProdId, CURRENT, LIMIT);
    }

    @Override
    public void onLoadMore() {
        // Example: with CURRENT 2 and TOTAL_PAGE 3, page 3 is the last one, so the layout gets
        // setLoadMoreComplete(false), and the request for page 3 is still sent.
        if ((CURRENT + 1) >= TOTAL_PAGE) {
            rvEvalution.setLoadMoreComplete(false);
        }
        mPresenter.requestEvaluation("soy.prod.evaluate.pagList.app", mProdId, CURRENT + 1, LIMIT);

    }

    @Override
    public void onClickImagItem(View view, int evaluPosition, String prodId, int position) {
        // The list is reused for every tap, so it is emptied first. It then collects the full-size
        // URL of each picture of the tapped review, and position picks the picture the pager opens
        // at.
        mImagList.clear();
        // evaluPosition indexes the adapter's data, which holds every page loaded so far.
        for (int j = 0; j < mEvalutionAdapter.getData().get(evaluPosition).getPictures().size(); j++) {
            mImagList.add(mEvalutionAdapter.getData().get(evaluPosition).getPictures().get(j).getFull());
        }

        ImagePagerActivity.startImagePagerActivity(mActivity, mImagList, position, new ImagePagerActivity.ImageSize(
                view.getMeasuredWidth(), view.getMeasuredHeight()));

    }

    @Override
    public void requestEvaluationSuccess(EvaluateListBean evaluateListBean) {
        hideStatusView();
        // The refreshing state tells a first-page answer from a load-more answer: a refresh
        // replaces the data, and any other answer is appended.
        if (rvEvalution.isRefreshing()) {
            mEvalutionAdapter.setData(evaluateListBean.getList());
            // The empty view appears only when the adapter's data is empty after the replacement.
            if (EmptyUtils.isEmpty(mEvalutionAdapter.getData()) && EmptyUtils.isEmpty(evaluateListBean.getList())) {
                rvEvalution.showStatusEmptyView("暂无评论~");
            }
        } else {
            // CURRENT advances only here, once the page has arrived, so a failed load-more asks
            // for the same page number again.
            CURRENT = CURRENT + 1;
            mEvalutionAdapter.addData(evaluateListBean.getList());
        }
        TOTAL_PAGE = evaluateListBean.getPageSize();
        // True only for a full page: with LIMIT 10, 10 items pass true and 7 items pass false.
        rvEvalution.setComplete(evaluateListBean.getList() != null && evaluateListBean.getList().size() == LIMIT);
    }


    @Override
    public void requestEvaluationFailed(String errMsg) {
        showToast(errMsg);
        rvEvalution.showStatusEmptyView(errMsg);
    }

}
