/*
 * Shows the rating screen for one order: delivery details, a horizontal strip of products, and a
 * pager with one child page per product. When the view is set up it asks the presenter for the
 * order's evaluations, and the success callback fills the strip and builds one
 * EvalutionChildFragment per product. Ratings come back from child pages as ProdEvalutSelected
 * events over EventBus and update the strip's levels and the rated count. The all-praise button
 * sets every level to 5 and posts AllPraiseEvent. Submit gathers each page's commit data and sends
 * the list through the presenter, and success pops this fragment.
 */
package com.tormetor.fresh.ui.mine.myorder.evaluation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.CommitEvalutionBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.QueryEvalutionBean;
import com.tormetor.fresh.event.AllPraiseEvent;
import com.tormetor.fresh.event.EvalutionSuccess;
import com.tormetor.fresh.event.ProdEvalutSelected;
import com.tormetor.fresh.ui.mine.myorder.evaluation.evalutionchild.EvalutionChildFragment;
import com.tormetor.fresh.utils.BigToastUtil;
import com.tormetor.fresh.widget.GlideRoundTransform;
import com.tormetor.fresh.widget.LoadingButton;
import com.tormetor.fresh.widget.NoScrollViewPager;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评价详情页
 */
public class EvaluationFragment extends BaseMvpFragment<EvaluationPresenter> implements EvaluationContract.View, BaseRvAdapter.OnItemClickListener {


    /**
     * These view fields are filled by the binding made in onCreateView and released by
     * unbinder.unbind() in onDestroyView.
     */
    @BindView(R.id.iv_delivery_avatar)
    ImageView ivDeliveryAvatar;
    @BindView(R.id.tv_delivery_name)
    TextView tvDeliveryName;
    @BindView(R.id.tv_delivery_mobile)
    TextView tvDeliveryMobile;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_current_prod)
    TextView tvCurrentProd;
    @BindView(R.id.tv_all_praise)
    TextView tvAllPraise;
    @BindView(R.id.rv_prod)
    RecyclerView rvProd;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.lbtn_commit)
    LoadingButton lbtnCommit;
    Unbinder unbinder;

    private ProdSelectAdapter mProdSelectAdapter;
    private MyPagerAdapter mMyPagerAdapter;

    /**
     * Child pages in strip order, so index i here, in the strip adapter and in the pager all refer
     * to the same product.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Rebuilt from the child pages on every submit.
     */
    private List<CommitEvalutionBean> mCommitList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private String mOrderId;

    public static EvaluationFragment newInstance(String orderId) {
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        if (!bundle.containsKey("orderId")) {
            showToast("数据有误");
            FragmentUtils.popFragment(getFragmentManager());
        }
        mOrderId = bundle.getString("orderId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_evaluation;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("评价");
        mProdSelectAdapter = new ProdSelectAdapter(mActivity);
        mProdSelectAdapter.setOnItemClickListener(this);
        mLayoutManager = new LinearLayoutManager(mActivity);
        // Products scroll sideways in a single row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProd.setLayoutManager(mLayoutManager);
        rvProd.setAdapter(mProdSelectAdapter);

        //请求评价详情
        mPresenter.requestEvalutionDetail("soy.prodEvaluation.queryProdEvaluationOrderId", mOrderId);
    }


    @OnClick({R.id.tv_all_praise, R.id.lbtn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_praise:
                // Sets every product to level 5 locally and tells the child pages through
                // AllPraiseEvent. The counter becomes n/n, so 3 products show (3/3), and submit is
                // enabled.
                for (int i = 0; i < mProdSelectAdapter.getData().size(); i++) {
                    mProdSelectAdapter.getData().get(i).setLevel(5);
                }

                tvCurrentProd.setText("商品评价(" + mProdSelectAdapter.getData().size() + "/" + mProdSelectAdapter.getData().size() + ")");
                mProdSelectAdapter.notifyDataSetChanged();
                lbtnCommit.setAlpha(1.0f);
                lbtnCommit.setEnabled(true);
                EventBus.getDefault().post(new AllPraiseEvent());
                break;
            case R.id.lbtn_commit:
                mCommitList.clear();
                for (int i = 0; i < mFragments.size(); i++) {
                    // instantiateItem returns the page the FragmentManager already holds for that
                    // position, or builds it through getItem, so every product page is queried,
                    // not just the visible one.
                    EvalutionChildFragment evalutionChildFragment = (EvalutionChildFragment) mMyPagerAdapter.instantiateItem(viewPager, i);
                    // Pages whose commit data EmptyUtils reports as empty are left out of the
                    // submission.
                    if (EmptyUtils.isNotEmpty(evalutionChildFragment.getCommitData())) {
                        mCommitList.add(evalutionChildFragment.getCommitData());
                    }
                }

                LogUtils.e(mCommitList.toString());

                // The payload is List.toString(), which wraps each element's toString() in
                // brackets separated by ", ", and the presenter sends it as the json field.
                mPresenter.requestAddEvalution("soy.prodEvaluation.addProdEvaluation", mCommitList.toString(), mOrderId);
                break;
        }
    }

    @Override
    public void requestEvalutionDetailSuccess(QueryEvalutionBean queryEvalutionBean) {
        // Clears earlier pages and strip rows, so a repeated response replaces the content instead
        // of appending to it.
        mFragments.clear();
        mProdSelectAdapter.clear();
        hideStatusView();
        tvDeliveryName.setText(queryEvalutionBean.getDelivery().getName());
        tvDeliveryMobile.setText(queryEvalutionBean.getDelivery().getMobile());
        tvDeliveryTime.setText(queryEvalutionBean.getDelivery().getGiveTime() + "送达");
        GlideUtils.load(mActivity,ivDeliveryAvatar,queryEvalutionBean.getDelivery().getIcon(),new GlideRoundTransform(mActivity));
        // Expects at least one evaluation; the first product starts selected to match the pager's
        // first page.
        queryEvalutionBean.getEvaluations().get(0).setIsSelected(1);
        mProdSelectAdapter.setData(queryEvalutionBean.getEvaluations());
        // level counts products that already have a rating above 0; with 2 of 3 rated the header
        // reads (2/3). When every product is rated, the all-praise and submit controls are hidden.
        // Otherwise submit starts disabled at half opacity until a rating arrives.
        int level = 0;
        for (int i = 0; i < queryEvalutionBean.getEvaluations().size(); i++) {
            mFragments.add(EvalutionChildFragment.newInstance(i, queryEvalutionBean.getEvaluations().get(i)));
            if (queryEvalutionBean.getEvaluations().get(i).getLevel() > 0) {
                level++;
            }
        }

        tvCurrentProd.setText("商品评价(" + level + "/" + queryEvalutionBean.getEvaluations().size() + ")");
        if (level == queryEvalutionBean.getEvaluations().size()) {
            tvAllPraise.setVisibility(View.GONE);
            lbtnCommit.setVisibility(View.GONE);
        } else {
            tvAllPraise.setVisibility(View.VISIBLE);
            lbtnCommit.setVisibility(View.VISIBLE);
            lbtnCommit.setAlpha(0.5f);
            lbtnCommit.setEnabled(false);
        }

        // A new adapter is built for each response over the refilled mFragments list.
        mMyPagerAdapter = new EvaluationFragment.MyPagerAdapter(getChildFragmentManager(), mFragments);
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(mMyPagerAdapter);
    }

    @Override
    public void requestEvalutionDetailFailed(String errMsg) {
        showStatusEmptyView(errMsg);
    }

    /**
     * Pops the screen first, then posts EvalutionSuccess so other subscribers can react to the new
     * evaluation.
     */
    @Override
    public void requestAddEvalutionSuccess(NullData nullData) {
        BigToastUtil.showSuccess(mActivity, "评价成功!");
        FragmentUtils.popFragment(getFragmentManager());
        EventBus.getDefault().post(new EvalutionSuccess());
    }

    @Override
    public void requestAddEvalutionFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so rating events arrive only while
        // the bound views exist.
        EventBus.getDefault().register(this);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Serves pages straight from the list it was given, which is mFragments.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mlist;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mlist = list;
        }

        @Override
        public Fragment getItem(int arg0) {
            return mlist.get(arg0);
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when notifyDataSetChanged
            // is called, so old pages are replaced.
            return POSITION_NONE;
        }

    }

    /**
     * Keeps the strip's selection flag, the pager page and the strip's scroll position in step;
     * position indexes both the strip rows and mFragments.
     */
    @Override
    public void onItemClick(View itemView, int position) {

        for (int i = 0; i < mProdSelectAdapter.getData().size(); i++) {
            if (i == position) {
                mProdSelectAdapter.getData().get(i).setIsSelected(1);
            } else {
                mProdSelectAdapter.getData().get(i).setIsSelected(0);
            }
        }
        mProdSelectAdapter.notifyDataSetChanged();

        viewPager.setCurrentItem(position);
        //滑动到指定位置
        mLayoutManager.smoothScrollToPosition(rvProd, new RecyclerView.State(), position);
    }

    /**
     * Handled on the main thread because it changes views. position must be a valid index into the
     * strip data. Any rating enables submit even if other products are still unrated, and the
     * counter is recounted from all levels, so levels [5,0,3] give (2/3).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void prodEvalutSelected(ProdEvalutSelected prodEvalutSelected) {
        int position = prodEvalutSelected.getPosition();
        int level = prodEvalutSelected.getLevel();
        mProdSelectAdapter.getData().get(position).setLevel(level);
        mProdSelectAdapter.notifyDataSetChanged();

        int cLevel = 0;
        for (int i = 0; i < mProdSelectAdapter.getData().size(); i++) {
            if (mProdSelectAdapter.getData().get(i).getLevel() > 0) {
                cLevel++;
            }
        }
        tvCurrentProd.setText("商品评价(" + cLevel + "/" + mProdSelectAdapter.getData().size() + ")");

        lbtnCommit.setAlpha(1.0f);
        lbtnCommit.setEnabled(true);
    }
}
