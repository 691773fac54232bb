/*
 * Feeds an endless strip of slot-symbol images to a RecyclerView. setTigerPicIds stores a list of
 * symbol codes and refreshes, getItemCount reports Integer.MAX_VALUE so the strip can keep
 * scrolling, and onBindViewHolder wraps each position back onto the stored list and gives every
 * row the size fixed at construction.
 */
package com.example.config.tiger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.config.R;
import com.example.config.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TigerAdapter extends RecyclerView.Adapter<TigerAdapter.PicViewHolder> {

    private List<String> datas = new ArrayList<>();
    private int itemW;
    private int itemH = DensityUtils.dp2px(138) / 3;

    /**
     * Row width is the screen width, less the 40dp of padding and gaps, split five ways; e.g. if
     * dp2px(40) gives 120px on a 1080px screen, (1080 - 120) / 5 = 192px.
     */
    public TigerAdapter(Context context) {
        //两边预留padding 4个间隔 gap
        itemW = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(10 * 2 + 5 * 4)) / 5;
    }

    private int getResId(String pic) {
        switch (pic) {
            case "J":
                return R.drawable.tiger_j;
            case "Q":
                return R.drawable.tiger_q;
            case "K":
                return R.drawable.tiger_k;
            case "A":
                return R.drawable.tiger_a;
            case "10":
                return R.drawable.tiger_10;
            case "W":
                return R.drawable.tiger_w;
            case "F":
                return R.drawable.tiger_s;
            default:
                return -1;
        }
    }


    /**
     * The list is kept as given and must hold at least one code before rows are bound, because
     * onBindViewHolder takes positions modulo its size.
     */
    public void setTigerPicIds(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PicViewHolder holder, int position) {

        // Maps the huge position range onto the list, e.g. with 7 symbols position 15 shows
        // datas.get(1).
        int index = position % datas.size();
        holder.imageView.setImageResource(getResId(datas.get(index)));

        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.height = itemH;
        params.width = itemW;
        holder.itemView.setLayoutParams(params);
    }

    @NonNull
    @Override
    public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tiger_pic, parent, false);
        return new PicViewHolder(view);
    }

    /**
     * 无限轮播
     */
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    static class PicViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;


        public PicViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.tigerPic);

        }
    }

}
