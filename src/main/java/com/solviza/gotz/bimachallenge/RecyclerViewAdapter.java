/*
 * Turns a list of CompanyDetailsGetter into RecyclerView rows. Each holder inflates list_design,
 * and only the company name is bound into its text view. The list is kept by reference, so its
 * size and order define the rows.
 */
package com.solviza.gotz.bimachallenge;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One row for each company, showing its name.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private List<CompanyDetailsGetter> list;

    public RecyclerViewAdapter(List<CompanyDetailsGetter> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_design, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount() - 1, which stays within
        // list.size().
        holder.tvname.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvname;

        ViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so later binds reuse it instead of
            // searching the row again.
            tvname = (TextView) itemView.findViewById(R.id.listtextView);
        }
    }
}
