package com.renberix.recipes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * One banner page: the image named by a "res://<package>/<id>" string, where the id is the last
 * part and a resource of this app. A tap reports the page's position.
 */
public class CarouselHolderView implements Holder<String> {
    private final MyCarouseItemClick itemClick;
    private ImageView imageView;

    public interface MyCarouseItemClick {
        void callbackPosition(int position);
    }

    /**
     * The two numbers are taken as HomeTwoFragment passes them; the page does not use them.
     */
    public CarouselHolderView(MyCarouseItemClick itemClick, int first, int second) {
        this.itemClick = itemClick;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        imageView.setImageResource(Integer.parseInt(data.substring(data.lastIndexOf('/') + 1)));
        imageView.setOnClickListener(v -> itemClick.callbackPosition(position));
    }
}
