/*
 * Binds each customer-service problem entry into a row inflated from item_problem, showing only
 * the entry's content text in the tv_title view.
 */
package com.tormetor.fresh.ui.mine.myorder.orderdetail.customerservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.ServiceProblemListBean;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;

public class CustomerServiceAdapter extends BaseRvAdapter<ServiceProblemListBean.ProblemListBean, CustomerServiceAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Passing false keeps the inflated row detached from parent, because the RecyclerView
        // attaches rows itself.
        return new ViewHolder(inflater.inflate(R.layout.item_problem, parent, false));    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, ServiceProblemListBean.ProblemListBean problemListBean) {
        // Only the content text is bound here; the fragment reads the entry's URL from the adapter
        // data when the row is clicked.
        holder.mTvTitle.setText(problemListBean.getContent());
    }

    public class ViewHolder extends BaseRvViewHolder {

        private final TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
