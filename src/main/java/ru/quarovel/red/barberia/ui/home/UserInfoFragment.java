/*
 * Shows the user's profile header and their service history list. onCreateView binds the views and
 * prepares the list. When a user was passed in, it asks RestRepository for that user's info, and
 * the result goes to setData. A successful info reply is saved through DataRepository and then
 * triggers a second request, for appointments, whose result fills the list. Separately, every
 * non-null user from UserDataViewMode refreshes the photo and title and replaces userEntity.
 * Tapping a list item opens AppointmentInfoActivity, and a result code of 200 from it reloads the
 * appointments.
 */
package ru.quarovel.red.barberia.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.SubtitleCollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import ru.quarovel.red.barberia.BaseFragment;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.database.DataRepository;
import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.enums.Extra;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
import ru.quarovel.red.barberia.network.model.personalarea.ServiceHistory;
import ru.quarovel.red.barberia.network.model.personalarea.UserInfo;
import ru.quarovel.red.barberia.ui.adapter.ServiceUserAdapter;
import ru.quarovel.red.barberia.ui.adapter.utils.VerticalSpaceItemDecoration;
import ru.quarovel.red.barberia.ui.viewmodel.UserDataViewMode;

public class UserInfoFragment extends BaseFragment implements ServiceUserAdapter.onClickListener{
    /**
     * Bundle key shared by newInstance, which writes the user, and onCreateView, which reads it
     * back.
     */
    private static final String USER = "user";

    private ServiceUserAdapter serviceAdapter;
    /**
     * User whose appointments are requested and who is passed to AppointmentInfoActivity; set from
     * the arguments and then overwritten by each non-null value the view model emits.
     */
    private UserEntity userEntity;

    @BindView(R.id.collapsing_toolbar)
    SubtitleCollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.rv)RecyclerView recyclerView;
    @BindView(R.id.iv_user_icon)ImageView ivUser;
    @BindView(R.id.fab)FloatingActionButton btnEdit;
    @BindView(R.id.toolbar)Toolbar toolbar;
    @BindView(R.id.rl)RelativeLayout alertMessage;

    public static UserInfoFragment newInstance(UserEntity user){
        Bundle args = new Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        args.putParcelable(USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        // Binding must happen before initRecyclerView, which dereferences recyclerView.
        ButterKnife.bind(this, view);
        initRecyclerView();

        // Without a user argument no network request is made, and the header can still fill from
        // the view model below.
        if (getArguments() != null && getArguments().getParcelable(USER) != null){
            userEntity = getArguments().getParcelable(USER);
            // The response LiveData is tied to this fragment's lifecycle, so setData only runs
            // while the fragment is active.
            RestRepository.getInstance().getUserInfo(userEntity)
                    .observe(this, this::setData);
        }

        ViewModelProviders.of(this).get(UserDataViewMode.class)
                .getUser()
                .observe(this,this::updateUserData);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity homeActivity = ((HomeActivity) getActivity());
        homeActivity.setBottomNavigationViewColor(R.color.navigation_lk, R.color.state_menu_lk);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only the appointments, not the user info; the userEntity check keeps the request
        // from running with no user.
        if (resultCode == 200 && userEntity != null) {
            RestRepository.getInstance().getUserAppointment(userEntity).observe(this, this::setData);
        }
    }

    private void initRecyclerView(){
        serviceAdapter = new ServiceUserAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a 5-unit vertical gap between history items.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(serviceAdapter);
    }

    private void updateUserData(UserEntity userEntity){
        if (userEntity != null) {
            this.userEntity = userEntity;
            // Clearing Glide's memory cache and skipping both caches makes the photo load fresh
            // each time, so a changed photo at the same source is shown instead of a stale copy.
            Glide.get(getActivity()).clearMemory();
            Glide.with(this)
                    .load(userEntity.getPhoto())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .into(ivUser);
            collapsingToolbarLayout.setTitle(userEntity.getName());
        }
    }

    /**
     * Both requests report here. LOADING shows the progress bar, SUCCESS hides it and branches on
     * the request type, and ERROR hides it and shows a toast. For example, an info reply arrives
     * as SUCCESS/GET_USER_INFO and then leads to a SUCCESS/GET_USER_APPOINTMENTS reply.
     */
    private void setData(ObjectResponse response){
        switch (response.getNetworkStatus()){
            case LOADING:
                showProgressBar();
                break;

            case SUCCESS:
                hideProgressBar();
                switch (response.getTypeResponse()){
                    case GET_USER_INFO:
                        if (response.getObject() != null) {
                            UserInfo userInfo = (UserInfo) response.getObject();
                            // The info is saved locally before the appointments are requested, so
                            // the two calls run in sequence rather than in parallel.
                            DataRepository.getInstance().updateUser(userInfo, null);
                            RestRepository.getInstance().getUserAppointment(userEntity).observe(this, this::setData);
                        }
                        break;

                    case GET_USER_APPOINTMENTS:
                        updateUserAppointment(response);
                        break;
                }
                break;

            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    /**
     * The list is shown only when there is at least one entry; a null object or an empty list
     * shows the alert message instead.
     */
    private void updateUserAppointment(ObjectResponse response) {
        if (response.getObject() != null) {
            // An unchecked cast that relies on GET_USER_APPOINTMENTS responses carrying a list of
            // ServiceHistory.
            List<ServiceHistory> serviceList = (List<ServiceHistory>) response.getObject();
            if (serviceList.size() != 0) {
                serviceAdapter.setData(serviceList);
                recyclerView.setVisibility(View.VISIBLE);
                alertMessage.setVisibility(View.GONE);
            }else{
                recyclerView.setVisibility(View.GONE);
                alertMessage.setVisibility(View.VISIBLE);
            }
        }else{
            recyclerView.setVisibility(View.GONE);
            alertMessage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.fab)
    public void onEditClick() {
        showFragment(new EditUserFragment(), "", true, true);
    }

    @Override
    public void onClick(ServiceHistory serviceHistory) {
        // Callback from ServiceUserAdapter when a history row is tapped.
        openAppointmentInfoActivity(serviceHistory);
    }

    private void openAppointmentInfoActivity(ServiceHistory serviceHistory) {
        Intent intent = new Intent(getContext(), AppointmentInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(Extra.SERVICE_INFO.name(), serviceHistory);
        bundle.putParcelable(Extra.USER.name(), userEntity);
        intent.putExtras(bundle);
        // Request code 200; onActivityResult acts on the result code only, not this request code.
        startActivityForResult(intent, 200);
    }
}
