/*
 * List of service subtypes with a count of how many of each subtype's services are already
 * selected. The selection arrives as one comma-separated id string, and counts are worked out
 * again at every bind, so setData is the only way to refresh them.
 */
package ru.quarovel.red.barberia.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.network.model.services.Service;
import ru.quarovel.red.barberia.network.model.services.ServiceSubtype;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {

    private final OnClickListener listener;
    private List<ServiceSubtype> subtypes = new ArrayList<>();
    /**
     * Held as text so it can be compared with Service.getIdString.
     */
    private List<String> selectedIds = new ArrayList<>();

    public interface OnClickListener {
        void onClick(ServiceSubtype serviceSubtype);
    }

    public SubCategoryAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ServiceSubtype> subtypes, String selectedIds) {
        this.subtypes = subtypes;
        // A null string gives no selection. For example "3,7" splits into ["3","7"]. The list from
        // Arrays.asList has a fixed size, so it must not be added to.
        this.selectedIds = selectedIds != null ? Arrays.asList(selectedIds.split(",")) : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceSubtype subtype = subtypes.get(position);
        int selected = 0;
        if (subtype.getServices() != null) {
            for (Service service : subtype.getServices()) {
                // For example, with selected ["3","7"] and subtype services 3, 5 and 7, selected
                // ends at 2.
                if (selectedIds.contains(service.getIdString())) selected++;
            }
        }
        holder.tvTitle.setText(subtype.getTitle());
        // A zero count clears the text rather than showing "0", which also wipes a count left on a
        // recycled row.
        holder.tvCount.setText(selected > 0 ? String.valueOf(selected) : "");
        holder.itemView.setOnClickListener(v -> listener.onClick(subtype));
    }

    @Override
    public int getItemCount() {
        return subtypes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }
}
