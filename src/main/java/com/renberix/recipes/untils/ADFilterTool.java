package com.renberix.recipes.untils;

import android.content.Context;

import com.renberix.recipes.R;

/**
 * Builds the script that removes the page's ad elements: every element whose id is listed in the
 * ad_div_ids array. An id the page lacks is skipped.
 */
public class ADFilterTool {

    public static String getClearAdDivJs(Context context) {
        StringBuilder ids = new StringBuilder();
        for (String id : context.getResources().getStringArray(R.array.ad_div_ids)) {
            ids.append(ids.length() == 0 ? "" : ",").append('"').append(id).append('"');
        }
        return "javascript:var ids=[" + ids + "];for(var i=0;i<ids.length;i++){"
                + "var adDiv=document.getElementById(ids[i]);"
                + "if(adDiv!=null){adDiv.parentNode.removeChild(adDiv)}}";
    }
}
