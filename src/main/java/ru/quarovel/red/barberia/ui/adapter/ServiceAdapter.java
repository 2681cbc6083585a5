/*
 * Check list of services for the chosen subtype, with each row's price worked out from the base or
 * master-specific prices. Selection is kept on the Service objects through their checked flag.
 * setServices and setSelectServices mark rows from a list of id strings, and user taps update the
 * flag and report the change to the listener.
 */
package ru.quarovel.red.barberia.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.network.model.services.Price;
import ru.quarovel.red.barberia.network.model.services.Service;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    private final onClickListener listener;
    /**
     * The list is used by reference, so marking items changes the caller's Service objects too.
     */
    private List<Service> services = new ArrayList<>();
    private boolean priceForMaster;
    /**
     * Used only when priceForMaster is true, to pick the matching Price entry.
     */
    private Integer typeId;

    public interface onClickListener {
        void onChecked(Service service);

        void onUnChecked(Service service);

        void onInfo(Service service);
    }

    public ServiceAdapter(onClickListener listener) {
        this.listener = listener;
    }

    public void setServices(List<Service> services, List<String> selectedIds) {
        // Services must be set before marking, since setSelectServices works on this list.
        this.services = services;
        setSelectServices(selectedIds);
    }

    public void setDataForPrice(boolean priceForMaster, Integer typeId) {
        this.priceForMaster = priceForMaster;
        this.typeId = typeId;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Marks every service as unchecked by matching against an empty id list.
        setSelectServices(new ArrayList<>());
    }

    public void setSelectServices(List<String> selectedIds) {
        for (Service service : services) {
            // Ids are compared as text, for example selectedIds ["3","7"] checks services 3 and 7
            // and unchecks the rest.
            service.setCheched(selectedIds.contains(service.getIdString()));
        }
        notifyDataSetChanged();
    }

    private String getPrice(Service service) {
        Integer price = service.getPrice();
        // The base price is the fallback. When prices for a master apply, the loop does not stop
        // early, so the last Price with a matching type id wins.
        if (priceForMaster && service.getPrices() != null) {
            for (Price typePrice : service.getPrices()) {
                if (typePrice.getTypeId().equals(typeId)) price = typePrice.getTypePrice();
            }
        }
        // For example, price 500 with startPrice false gives "500 р."; with startPrice true the
        // fixed prefix comes first.
        return (service.getStartPrice() ? "от " : "") + price + " р.";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Service service = services.get(position);
        holder.cbService.setText(service.getTitle());
        // The checked state is set before the click listener below is attached, so a recycled row
        // shows its own service's state and reports no stale click.
        holder.cbService.setChecked(service.getCheched());
        holder.tvPrice.setText(getPrice(service));
        holder.cbService.setOnClickListener(v -> {
            // The flag is read from the CheckBox after the tap, so the model follows the UI before
            // the listener is told.
            service.setCheched(holder.cbService.isChecked());
            if (service.getCheched())
                listener.onChecked(service);
            else
                listener.onUnChecked(service);
        });
        // The info icon only reports the service and does not change selection.
        holder.ivInfo.setOnClickListener(v -> listener.onInfo(service));
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox cbService;
        final TextView tvPrice;
        final View ivInfo;

        ViewHolder(View itemView) {
            super(itemView);
            // The three view ids must exist in item_service, since onBindViewHolder uses all
            // three.
            cbService = itemView.findViewById(R.id.cb_service);
            tvPrice = itemView.findViewById(R.id.tv_service_price);
            ivInfo = itemView.findViewById(R.id.iv_info);
        }
    }
}
