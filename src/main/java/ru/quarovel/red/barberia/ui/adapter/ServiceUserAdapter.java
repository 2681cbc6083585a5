/*
 * List of the user's appointments. Each row shows date with time, the joined service titles and
 * the master name, and a tap hands the whole ServiceHistory to the listener. getTitles is static
 * and also used by AppointmentInfoActivity.
 */
package ru.quarovel.red.barberia.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.network.model.personalarea.ServiceHistory;
import ru.quarovel.red.barberia.network.model.services.Service;

public class ServiceUserAdapter extends RecyclerView.Adapter<ServiceUserAdapter.ViewHolder> {

    private final onClickListener listener;
    private List<ServiceHistory> services = new ArrayList<>();

    public interface onClickListener {
        void onClick(ServiceHistory serviceHistory);
    }

    public ServiceUserAdapter(onClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ServiceHistory> services) {
        // The list is kept by reference; the caller must not change it without calling setData
        // again.
        this.services = services;
        notifyDataSetChanged();
    }

    public static String getTitles(ServiceHistory serviceHistory) {
        List<String> titles = new ArrayList<>();
        // getServices must not be null here. Titles are joined in list order with "/", for example
        // "Haircut" and "Beard trim" give "Haircut/Beard trim", and an empty list gives an empty
        // string.
        for (Service service : serviceHistory.getServices()) titles.add(service.getTitle());
        return android.text.TextUtils.join("/", titles);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceHistory serviceHistory = services.get(position);
        // Date and time are joined with one space; they are shown as received, without parsing.
        holder.tvDate.setText(serviceHistory.getDate() + " " + serviceHistory.getTime());
        holder.tvServices.setText(getTitles(serviceHistory));
        // getMaster must not be null for any row shown.
        holder.tvMaster.setText(serviceHistory.getMaster().getName());
        // The listener gets the item for this position at bind time, so a recycled row reports its
        // current appointment.
        holder.itemView.setOnClickListener(v -> listener.onClick(serviceHistory));
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDate;
        final TextView tvServices;
        final TextView tvMaster;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvServices = itemView.findViewById(R.id.tv_services);
            tvMaster = itemView.findViewById(R.id.tv_master);
        }
    }
}
