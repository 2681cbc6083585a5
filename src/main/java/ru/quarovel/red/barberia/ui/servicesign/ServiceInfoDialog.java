/*
 * Shows one service's title, description, duration and price in a dialog, and lets the user select
 * it. The constructor inflates and binds the layout at once. The select button is hidden when the
 * service is already checked; otherwise it hands the service to the Listener and closes the
 * dialog. The close icon only dismisses it.
 */
package ru.quarovel.red.barberia.ui.servicesign;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.network.model.services.Price;
import ru.quarovel.red.barberia.network.model.services.Service;

public class ServiceInfoDialog extends Dialog {

    /**
     * Both fields are read by getPrice during init, so the constructor assigns them before calling
     * init.
     */
    private boolean priceForMaster;
    private Integer masterTypeId;

    Service service;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.button)
    Button btnSelect;

    private Listener listener;

    /**
     * Receives the chosen service when the select button is tapped; ServiceGridForBarber and
     * ServicesFragment implement it.
     */
    public interface Listener {
        void onSelect(Service service);
    }

    public ServiceInfoDialog(@NonNull Context context, Service service,
                             boolean priceForMaster, Integer masterTypeId, Listener listener) {
        super(context, R.style.SelectDialogStyle);
        this.listener = listener;
        this.service = service;
        this.priceForMaster = priceForMaster;
        this.masterTypeId = masterTypeId;
        // Runs last because it reads every field set above.
        init();
    }

    private void init() {
        View view = getLayoutInflater().inflate(R.layout.dialog_service_info, null);
        super.setContentView(view);
        // Binding fills the @BindView fields and wires the @OnClick methods; the text setters
        // below depend on it.
        ButterKnife.bind(this, view);
        tvTitle.setText(service.getTitle());
        tvDesc.setText(service.getDesc());
        tvPrice.setText(getPrice(service));
        tvTime.setText(String.format("%d мин.", service.getMinutes()));

        // Lets a long description scroll inside its TextView.
        tvDesc.setMovementMethod(new ScrollingMovementMethod());

        if (service.getCheched()){
            btnSelect.setVisibility(View.GONE);
        } else {
            btnSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The master's price is used only when priceForMaster is true, a type id is given, the service
     * has a price list and one entry's type matches. For example, masterTypeId 3 with prices [(1,
     * 500), (3, 700)] gives "700 р.". Otherwise the general rules apply: a range without a
     * start-price flag shows the range, a start-price flag shows "от" and the price, and anything
     * else shows the plain price.
     */
    private String getPrice (Service service){

        if (!priceForMaster || masterTypeId == null || service.getPrices() == null){

            if (service.getPriceRange() != null && !service.getStartPrice()){
                return service.getPriceRange() + " р.";
            } else if (service.getStartPrice()){
                return "от " + service.getPrice() +  " р.";
            } else if (!service.getStartPrice() && TextUtils.isEmpty(service.getPriceRange())){
                return String.format("%d р.", service.getPrice());
            } else {
                return service.getPrice() +  " р.";
            }
        } else {
            for (Price price : service.getPrices()){
                if (price.getTypeId().equals(masterTypeId)){
                    return price.getTypePrice() + " р.";
                }
            }
        }

        // Reached when the price list has no entry for the master's type; the rules are the same
        // as in the first branch.
        if (service.getPriceRange() != null && !service.getStartPrice()){
            return service.getPriceRange() +  " р.";
        } else if (service.getStartPrice()){
            return "от " + service.getPrice() +  " р.";
        } else if (!service.getStartPrice() && TextUtils.isEmpty(service.getPriceRange())){
            return String.format("%d р.", service.getPrice());
        } else {
            return service.getPrice() +  " р.";
        }
    }

    @OnClick(R.id.button)
    public void onSelect() {
        listener.onSelect(service);
        this.dismiss();
    }

    @OnClick(R.id.iv_close)
    public void onCancel() {
        this.dismiss();
    }
}
