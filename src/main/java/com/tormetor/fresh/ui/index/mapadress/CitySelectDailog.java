/*
 * A partial-shadow popup that lists city names and reports the one picked. The constructor stores
 * the list, and onCreate builds a vertical RecyclerView with a CitySelectAdapter and hands it that
 * list. A row tap posts a MapCitySelected event on the default EventBus and closes the popup, so
 * any code that wants the choice must be subscribed on that bus.
 */
package com.tormetor.fresh.ui.index.mapadress;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tormetor.fresh.R;
import com.tormetor.fresh.event.MapCitySelected;
import com.tormetor.fresh.ui.category.CategoryPopWinAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.whr.lib.baseui.refresh.BaseRvAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CitySelectDailog extends PartShadowPopupView implements CategoryPopWinAdapter.OnCategoryPopWinItemClickLitsener, BaseRvAdapter.OnItemClickListener {

    /**
     * Context from the constructor, used as the context for the LayoutManager.
     */
    private Context mActivity;
    private List<String> mCityList=new ArrayList<>();
    private CitySelectAdapter mCitySelectAdapter;

    public CitySelectDailog(@NonNull Context context, List<String> cityList) {
        super(context);
        this.mActivity = context;
        this.mCityList = cityList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_city_dialog;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_city);
        mCitySelectAdapter = new CitySelectAdapter();
        mCitySelectAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mCitySelectAdapter);
        // The adapter receives the list only here, when the popup is created, not in the
        // constructor.
        mCitySelectAdapter.setData(mCityList);

    }

    @Override
    public void mPopWinItemClick(View v, int position) {

    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The position indexes the adapter's data, which is the list handed over in onCreate. For
        // example, a tap on the third row sends element 2 of that list together with position 2.
        String city = mCitySelectAdapter.getData().get(position);
        EventBus.getDefault().post(new MapCitySelected(city,position));
        // The popup closes after every pick, so only one city is reported per showing.
        dismiss();
    }
}
