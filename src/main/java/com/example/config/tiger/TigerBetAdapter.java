/*
 * Shows bet amounts as text rows and reports the tapped amount. setTigerBets swaps in a list and
 * refreshes; onBindViewHolder writes each value as text and attaches a click handler that forwards
 * that value to the listener given through setOnItemClickListener, if one is set when the tap
 * happens.
 */
package com.example.config.tiger;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.config.R;

import java.util.ArrayList;
import java.util.List;

public class TigerBetAdapter extends RecyclerView.Adapter<TigerBetAdapter.TextViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<Integer> datas = new ArrayList<>();

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTigerBets(List<Integer> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {

        // Item count equals the list size, so position is always below it and index equals
        // position.
        int index = position % datas.size();
        int value = datas.get(index);

        holder.textView.setText(value + "");
        // A fresh handler is attached on every bind so a recycled row reports the value it now
        // shows; the listener field is read at click time, so setting it after binding still
        // works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(value);
                }
            }
        });

    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_text_only, parent, false);
        return new TextViewHolder(view);
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int bet);
    }

}
