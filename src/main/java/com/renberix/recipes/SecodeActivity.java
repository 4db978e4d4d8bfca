/*
 * Builds a one-column list of SsMod items from parallel arrays and shows it through SsAdapter.
 * onCreate fills ssModArrayList first, then initAdapter sets up the RecyclerView, the divider, the
 * empty view and the click handling.
 */
package com.renberix.recipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

/**
 * Lists six competitions in one column. Tapping a row opens its URL in WebviewOneActivity.
 */
public class SecodeActivity extends AppCompatActivity {
    private RecyclerView mRv_container;

    SsAdapter ssAdapter;

    /**
     * mTitles, mIconSelectIds and murls are read by the same index, so entry i of each describes
     * one row; the length of mTitles sets the row count.
     */
    private String mTitles[] = {"FIFA世俱杯","世界青年足球锦标赛","国际足球联合会杯",
            "奥运会男子足球锦标赛","奥运会女子足球锦标赛","欧洲联赛冠军杯"} ;
    private int mIconSelectIds[] = {
            R.mipmap.sjbq, R.mipmap.sjbw,
            R.mipmap.sjbe, R.mipmap.sjbr,
            R.mipmap.sjbt, R.mipmap.sjby,R.mipmap.sjby,R.mipmap.sjbu};
    private String murls[] = {"http://live.m.500.com/center/footballmatch/279/integral?render=local","http://live.m.500.com/center/footballmatch/225/integral?render=local",
            "http://live.m.500.com/center/footballmatch/439/integral?render=local",
            "http://live.m.500.com/center/footballmatch/6/integral?render=local","http://live.m.500.com/center/footballmatch/324/integral?render=local",
            "http://live.m.500.com/center/footballmatch/101/integral?render=local"};

    /**
     * This same list is handed to SsAdapter, so a clicked adapter position indexes it directly.
     */
    ArrayList<SsMod> ssModArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ose);
        mRv_container= findViewById(R.id.rv_container);

        // Example: i = 2 builds the row with the third title, the icon R.mipmap.sjbe and the URL
        // containing /439/.
        for (int i = 0;i<mTitles.length;i++){
            SsMod ssMod = new SsMod();
            ssMod.setImgId(mIconSelectIds[i]);
            ssMod.setTitle(mTitles[i]);
            ssMod.setUrl(murls[i]);

            ssModArrayList.add(ssMod);
        }
        initAdapter();
    }

    private void initAdapter() {


        mRv_container.setHasFixedSize(false);

        // A span count of 1 puts one row per line, so the grid manager behaves as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRv_container.setLayoutManager(gridLayoutManager);


        ssAdapter = new SsAdapter(SecodeActivity.this, R.layout.item_ss_list, ssModArrayList);
        ssAdapter.openLoadAnimation();

        mRv_container.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(
                R.color.colorHomeNavBg).sizeResId(R.dimen.dp_05).build());

        // Inflated against the RecyclerView's parent without being attached to it; the adapter
        // shows it only when the list has no items.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRv_container.getParent(), false);
        ssAdapter.setEmptyView(emptyView);

        mRv_container.setAdapter(ssAdapter);

        // No header rows are added to the adapter, so the clicked position matches the index in
        // ssModArrayList.
        ssAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(SecodeActivity.this,WebviewOneActivity.class);

                intent.putExtra("url",ssModArrayList.get(position).getUrl());

                startActivity(intent);

            }
        });
    }
}
