/*
 * Shows an editor for order notes. The note passed in is loaded into a text box, and default
 * remark chips fetched through the presenter can be tapped to append to it. A counter tracks the
 * length against 50. Pressing the header's right button posts the trimmed text as an AddNotesEvent
 * on the default EventBus and pops the fragment, so the caller gets the note through a subscriber
 * rather than a return value. ButterKnife binds the views in onCreateView and unbinds them in
 * onDestroyView.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.writenotes;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.DefaultRemarksBean;
import com.tormetor.fresh.event.AddNotesEvent;
import com.tormetor.fresh.widget.flowlayout.FlowLayout;
import com.tormetor.fresh.widget.flowlayout.FlowLayoutAdapter;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WriteNotesFragment extends BaseMvpFragment<WriteNotesPresenter> implements WriteNotesContract.View {

    /**
     * Initial note text, read in handleBundle from the "content" argument that newInstance stores.
     */
    private String mContent;
    Unbinder unbinder;

    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_font_count)
    TextView tvFontCount;
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;

    /**
     * Backing list shared with flowLayoutAdapter; requestRemarksSuccess clears and refills it in
     * place, so the adapter keeps pointing at the same list.
     */
    private List<String> mDefaultRemarksList;
    private FlowLayoutAdapter<String> flowLayoutAdapter;

    /**
     * Stores the current note under the "content" key, which handleBundle reads back.
     */
    public static WriteNotesFragment newInstance(String content) {
        WriteNotesFragment fragment = new WriteNotesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content",content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        mContent = bundle.getString("content");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_writenotes;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("填写备注");
        mTvHeaderRight.setVisibility(View.VISIBLE);

        mTvHeaderRight.setText("完成");
        mTvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edContent.getText().toString().trim();
                EventBus.getDefault().post(new AddNotesEvent(content));
                FragmentUtils.popFragment(getFragmentManager());
            }
        });

        // The text is set before the TextWatcher is added below, so this first fill does not
        // trigger the 50-character warning or update the counter; that is why the counter is set
        // by hand on the next line, e.g. a 12-character note shows "12/50".
        edContent.setText(mContent);
        tvFontCount.setText(mContent.length()+"/50");

        mDefaultRemarksList = new ArrayList<>();
        flowLayoutAdapter = new FlowLayoutAdapter<String>(mDefaultRemarksList) {
            @Override
            public int getItemLayoutID(int pos, String data) {
                return R.layout.item_notes;
            }

            @Override
            public void bindDataToView(ViewHolder holder, int pos, String data) {
                holder.setText(R.id.tv_notes,data);
            }

            @Override
            public void onItemClick(int pos, String data) {
                // A tapped chip replaces the text when it is blank after trimming, and otherwise
                // is appended after a comma; e.g. "less spicy" then "no onions" gives "less
                // spicy,no onions". The setText fires the watcher, which updates the counter.
                String content = edContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    edContent.setText(data);
                }else {
                    edContent.setText(content +","+data);
                }

            }
        };

        flowlayout.setAdapter(flowLayoutAdapter);

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // The counter only reports and warns; this code does not cut the text at 50. The
               // toast shows on every change while the length is 50 or more.
               tvFontCount.setText(String.valueOf(s.length()) +"/50");
               if (s.length()>=50){
                   showToast("最多输入50个字哦！");
               }

            }
        });

        // Results come back through requestRemarksSuccess or requestRemarksFailed.
        mPresenter.requestDefaultRemarks("soy.order.defOrderRemarks.app");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds on the root view the base class returns, and keeps the Unbinder so onDestroyView
        // can null the fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void requestRemarksSuccess(DefaultRemarksBean remarksBean) {
        // An empty remark list keeps the current chips unchanged.
        if (EmptyUtils.isNotEmpty(remarksBean.getOrderRemark())){
            mDefaultRemarksList.clear();
            for (int i = 0; i < remarksBean.getOrderRemark().size(); i++) {
                mDefaultRemarksList.add(remarksBean.getOrderRemark().get(i));
            }
            flowLayoutAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestRemarksFailed(String errMsg) {
        // A failed fetch is only logged, and the editor still works with no chips.
        LogUtils.e(errMsg);
    }
}
