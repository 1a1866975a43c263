/*
 * Shows an orders screen whose two MyOrderFragment pages, with "type" arguments 0 and 1, sit in a
 * NoScrollViewPager and are switched by tapping tab0 or tab1. init builds the page list and the
 * parallel tabs array, then wires the adapter and a page listener. onPageSelected keeps exactly
 * one tab marked selected by tracking index, and onPageScrolled slides the lin view along with the
 * swipe. onClick only changes the pager's current item, so tab highlighting always flows back
 * through onPageSelected.
 */
package com.fendefen.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.fragment.MyOrderFragment;
import com.renlavex.ui.BaseFragment;
import com.renlavex.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class MyOrderActivity extends BaseFragment {


    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.tab0)
    TextView tab0;
    @Bind(R.id.tab1)
    TextView tab1;
    @Bind(R.id.indicater)
    View indicater;
    @Bind(R.id.lin)
    LinearLayout lin;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Pages in adapter order: position 0 holds the type-0 fragment and position 1 the type-1
     * fragment.
     */
    private List<Fragment> frags;
    /**
     * Parallel to frags, so a pager position indexes both arrays.
     */
    private TextView[] tabs;
    /**
     * Position of the tab currently marked selected, which onPageSelected reads before replacing
     * it.
     */
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_layout);
        // Binding must precede init, since init reads every bound field; before bind they are
        // null.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        headTitle.setText("我的订单");

        frags = new ArrayList<Fragment>();
        MyOrderFragment mfrag1 = new MyOrderFragment();
        Bundle b = new Bundle();
        b.putInt("type", 0);
        mfrag1.setArguments(b);


        MyOrderFragment mfrag2 = new MyOrderFragment();
        Bundle b2 = new Bundle();
        b2.putInt("type", 1);
        mfrag2.setArguments(b2);


        frags.add(mfrag1);
        frags.add(mfrag2);

        tabs = new TextView[]{
                tab0, tab1};

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The old tab is cleared before index moves, otherwise the previous highlight
                // would stay on.
                tabs[index].setSelected(false);
                index = position;
                tabs[index].setSelected(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int width = lin.getWidth();
                // Moves lin by one full width per page. With a width of 200, position 0 and offset
                // 0.5 give 100; position 1 and offset 0 give 200.
                lin.setTranslationX(position * width + width * positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // The first tab is marked selected directly here rather than relying on the listener, so
        // tab0 starts highlighted.
        index = 0;
        tabs[index].setSelected(true);
        viewPager.setCurrentItem(index);
    }

    /**
     * A tab click only calls setCurrentItem. The resulting page change is what updates the
     * highlight and index.
     */
    @OnClick({R.id.return_lin, R.id.tab0, R.id.tab1})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.return_lin:
                finish();
                break;
            case R.id.tab0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab1:
                viewPager.setCurrentItem(1);
                break;

        }
    }

    /**
     * Serves frags by position, so getCount is 2 and getItem returns the same fragment instances
     * each time.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return frags.get(position);
        }

        @Override
        public int getCount() {
            return frags.size();
        }

    }
}
