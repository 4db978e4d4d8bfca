/*
 * Builds a menu screen whose eight TextViews each start WebviewOneActivity with one of eight fixed
 * URLs. onCreate binds the views and gives each one a listener that passes its own index to
 * jumpWeb, which looks the URL up in murls.
 */
package com.renberix.recipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * A menu of eight TextViews. Each one opens a fixed page from murls in WebviewOneActivity.
 */
public class QtbfActivity extends AppCompatActivity {


    /**
     * Declared in the same order as the indices 0 to 7 that their listeners pass.
     */
    TextView zqbftv,zqzxtv,lqbftv,lqzxtv,wbftv,wqzxtv,snkrltv,snkzxtv;

    /**
     * Entry i is the page for the TextView whose listener calls jumpWeb(i); reordering this array
     * or the listeners changes which page each one opens.
     */
    private String murls[] = {"http://live.gooooal.com/live_wap.html","http://m.gooooal.com/soccer/news/","http://live.gooooal.com/live_bks_wap.html","http://m.gooooal.com/basket/news/"
            ,"http://m.gooooal.com/tennis/live/","http://m.gooooal.com/tennis/news/","http://m.gooooal.com/snk/competition","http://m.gooooal.com/snooker/news/"} ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qtbf);

        zqbftv = this.findViewById(R.id.zqbftv);
        zqzxtv = this.findViewById(R.id.zqzxtv);
        lqbftv = this.findViewById(R.id.lqbftv);
        lqzxtv = this.findViewById(R.id.lqzxtv);
        wbftv = this.findViewById(R.id.wbftv);
        wqzxtv = this.findViewById(R.id.wqzxtv);
        snkrltv = this.findViewById(R.id.snkrltv);
        snkzxtv = this.findViewById(R.id.snkzxtv);
        zqbftv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(0);
            }
        });
        zqzxtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(1);
            }
        });

        lqbftv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(2);
            }
        });
        lqzxtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(3);
            }
        });
        wbftv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(4);
            }
        });
        wqzxtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(5);
            }
        });
        snkrltv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(6);
            }
        });
        snkzxtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(7);
            }
        });
    }
    /**
     * i must lie in 0..7, the range of murls, and the listeners pass only those values. The URL
     * goes under the "url" extra key, the same key QpWebViewTwoActivity reads for its page.
     */
    private void jumpWeb(int i) {
        Intent intent = new Intent(QtbfActivity.this,WebviewOneActivity.class);

        intent.putExtra("url",murls[i]);

        startActivity(intent);
    }

}
