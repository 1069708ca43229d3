/*
 * Shows the about screen: a header with a back button and title, a version line built from the
 * installed version, and rows that each open a web page. Views are bound after the base class
 * creates the layout and released when it is destroyed. Taps on the three rows push a
 * WebViewFragment into the activity's container, while a tap on the version text asks the upgrade
 * library to check for a newer release.
 */
package com.tormetor.fresh.ui.mine.aboutus;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.ui.main.WebViewFragment;
import com.tormetor.fresh.utils.SystemUtil;
import com.tencent.bugly.beta.Beta;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.FragmentUtils;

public class AboutUsFragment extends BaseMvpFragment<AboutUsPresenter>
        implements AboutUsContract.View {

    /**
     * Holds the binding made in onCreateView; onDestroyView needs it to release the view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_Server_Protocol)
    LinearLayout llServerProtocol;
    @BindView(R.id.ll_Privacy_Policy)
    LinearLayout llPrivacyPolicy;
    @BindView(R.id.ll_Qualification)
    LinearLayout llQualification;
    @BindView(R.id.tv_version)
    TextView tvVersion;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_us;
    }


    @Override
    public void initView(android.view.View view) {
        mIvHeaderBack.setVisibility(android.view.View.VISIBLE);
        mTvHeaderTitle.setText("关于");
        // The version is appended to a fixed prefix, so if getCurrentVersion returns 1.2.0 the
        // text ends in v1.2.0.
        String str = "鲜果小铺v" + SystemUtil.getCurrentVersion();
        SpannableString spannableString = new SpannableString(str);
        // Styles the version text as a link
        spannableString.setSpan(new URLSpan(""), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVersion.setText(spannableString);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by the base class, so the annotated fields point into
        // that layout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields so the fragment keeps no reference to the destroyed
        // view.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_Server_Protocol, R.id.ll_Privacy_Policy, R.id.ll_Qualification, R.id.tv_version})
    public void onViewClicked(android.view.View view) {
        // Each row pushes a new WebViewFragment with its own title and page address into
        // BaseActivity.FCID; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.ll_Server_Protocol:
                FragmentUtils.addFragment(getFragmentManager(),
                        WebViewFragment.newInstance("服务协议", "https://www.fresh-shop.example/agreement.html"),
                        BaseActivity.FCID);
                break;
            case R.id.ll_Privacy_Policy:
                FragmentUtils.addFragment(getFragmentManager(),
                        WebViewFragment.newInstance("隐私政策", "https://www.fresh-shop.example/private.html"),
                        BaseActivity.FCID);
                break;
            case R.id.ll_Qualification:
                FragmentUtils.addFragment(getFragmentManager(),
                        WebViewFragment.newInstance("资质证照", "https://www.fresh-shop.example/intelligence.html"),
                        BaseActivity.FCID);
                break;
            case R.id.tv_version:
                // Asks the upgrade library to check for a newer app version; the version text is
                // the tap target for this.
                Beta.checkAppUpgrade();
                break;
        }
    }
}
