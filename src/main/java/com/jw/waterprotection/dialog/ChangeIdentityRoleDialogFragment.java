/*
 * A dialog that lets the user pick an identity from a horizontal list, then one of that identity's
 * roles from a dropdown popup. It passes the chosen pair to a RoleConfirmListener. The identities
 * come from the "roleList" parcelable list argument. onCreateView preselects the identity flagged
 * isDefault == 1, and within it the default role or else the first role, and loads that role list
 * into roleAdapter. Tapping another identity clears and reloads roleAdapter with the same rules.
 * The selected positions held by identityAdapter and roleAdapter are the shared state that the
 * popup updates and that confirm reads.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.IdentityRoleDialogIdentityAdapter;
import com.jw.waterprotection.adapter.IdentityRoleDialogRoleAdapter;
import com.jw.waterprotection.bean.RoleListBean;
import com.jw.waterprotection.customview.CustomTextView;

import com.jakewharton.rxbinding2.view.RxView;
import app.util.DensityUtils;
import app.util.ToastUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 切换身份角色 弹窗
 */
public class ChangeIdentityRoleDialogFragment extends DialogFragment {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.rv_identity)
    public RecyclerView rvIdentity;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    public Unbinder unbinder;
    @BindView(R.id.ll_role)
    public ConstraintLayout llRole;
    @BindView(R.id.tv_select_role)
    public CustomTextView tvSelectRole;

    /**
     * Replaced in onCreateView by the argument list; this is the identity list given to
     * identityAdapter.
     */
    public List<RoleListBean.DataBean> roleList = new ArrayList<>();
    /**
     * Points at the role list of the identity most recently tapped, the same list object the bean
     * returns.
     */
    public List<RoleListBean.DataBean.InsRoleListBean> insRoleList = new ArrayList<>();

    public IdentityRoleDialogIdentityAdapter identityAdapter;
    public IdentityRoleDialogRoleAdapter roleAdapter;


    public int selectedIndex = 0;

    //显示角色选择弹窗
    public static void openRoleDropdown(ChangeIdentityRoleDialogFragment dialog) {
        dialog.showRoleDropdown();
    }

    public static ChangeIdentityRoleDialogFragment newInstance(Bundle args) {
        ChangeIdentityRoleDialogFragment fragment = new ChangeIdentityRoleDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    //设置 点击 选择角色的点击事件
    private void setupSelectRoleClick() {
        // throttleFirst passes the first click and drops any others within the next second, so
        // quick repeated taps open only one popup.
        RxView.clicks(tvSelectRole)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        openRoleDropdown(ChangeIdentityRoleDialogFragment.this);
                    }
                });
    }

    //选择身份 之后 弹出 popupWindow 框
    private void showRoleDropdown() {
        // A fragment detached from its activity cannot build the popup, so the click is ignored.
        if (getActivity() == null) {
            return;
        }
        //加载视图
        View popupView = getLayoutInflater().inflate(R.layout.popup_item_recycler, null);
        //宽度设置为和按钮一样，多个角色时高度固定为 76dp
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.rv_popup);
        //使用适配器适配数据
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The same roleAdapter the dialog fills is attached to each new popup list, so the popup
        // always shows the current identity's roles and selection.
        recyclerView.setAdapter(roleAdapter);

        int popViewHeight;
        // A single role uses wrap content. Several roles get the fixed height from DensityUtils.dp2px for 76f,
        // and the list scrolls inside it.
        if (roleAdapter.getData().size() == 1) {
            popViewHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            popViewHeight = DensityUtils.dp2px(getContext(), 76f);
        }

        // The popup is as wide as the role text view, so it lines up under it as a dropdown.
        final PopupWindow pop = new PopupWindow(popupView, tvSelectRole.getWidth(), popViewHeight);
        // 设置动画
        pop.setAnimationStyle(R.style.popupWindowDropDown);
        // 设置背景颜色
        pop.setBackgroundDrawable(new ColorDrawable(0xFF888888));
        // 设置可以获取焦点
        pop.setFocusable(true);
        // 设置可触摸弹出框以外的区域
        pop.setOutsideTouchable(true);
        // 更新popupwindow的状态
        pop.update();

        // 以下拉的方式显示，并且可以设置显示的位置
        pop.showAsDropDown(tvSelectRole, 0, DensityUtils.dp2px(getContext(), 2f));
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //设置 点击监听
        roleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position != roleAdapter.getSelectedPosition()) {
                    roleAdapter.setSelectedPosition(position);
                    //获取 所选的角色名称
                    String insRoleName = roleAdapter.getItem(position).getInsRoleName();
                    tvSelectRole.setText(insRoleName);
                }
                pop.dismiss();
            }
        });

    }

    public RoleConfirmListener confirmListener;

    /**
     * Receives the dialog itself so the caller can act on it, along with the chosen identity bean
     * and the chosen role bean.
     */
    public interface RoleConfirmListener {
        void onConfirm(ChangeIdentityRoleDialogFragment dialog, RoleListBean.DataBean identity, RoleListBean.DataBean.InsRoleListBean role);
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public ChangeIdentityRoleDialogFragment setConfirmListener(RoleConfirmListener listener) {
        confirmListener = listener;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Done in onCreateView, before the dialog's content view is set, because window features
        // can only be requested before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_change_role_dialog, container, false);

        unbinder = ButterKnife.bind(this, view);
        // Arguments must be present and must hold a non-null "roleList"; otherwise getArguments()
        // or roleList.size() throws.
        roleList = getArguments().getParcelableArrayList("roleList");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIdentity.setLayoutManager(layoutManager);
        identityAdapter = new IdentityRoleDialogIdentityAdapter();
        // Tapping the identity that is already selected is ignored. Tapping another one moves the
        // highlight, empties roleAdapter and reloads it with that identity's roles.
        identityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获取选中的 具体身份
                RoleListBean.DataBean dataBean = identityAdapter.getItem(position);
                // This local shadows the field of the same name; here it means the tapped
                // identity's roles.
                List<RoleListBean.DataBean.InsRoleListBean> roleList = dataBean.getInsRoleList();
                if (position != identityAdapter.getSelectedPosition()) {
                    identityAdapter.setSelectedPosition(position);
                    identityAdapter.notifyDataSetChanged();
                    // Clears the list roleAdapter returns from getData, so old roles do not stay
                    // behind when the new ones are added.
                    roleAdapter.getData().clear();
                    roleAdapter.notifyDataSetChanged();
                    insRoleList = roleList;

                    // The role row is hidden when there is exactly one role, since there is
                    // nothing to choose, but that role is still selected.
                    if (insRoleList.size() > 0) {
                        if (insRoleList.size() == 1) {
                            llRole.setVisibility(View.GONE);
                        } else {
                            llRole.setVisibility(View.VISIBLE);
                        }
                        // The first role with isDefault == 1 wins. For roles [A(0), B(1), C(0)]
                        // the loop stops at i=1 and selects B. For [A(0), B(0)] no role matches,
                        // so at the last index it selects 0 and shows A.
                        for (int i = 0; i < insRoleList.size(); i++) {
                            RoleListBean.DataBean.InsRoleListBean insRoleListBean = insRoleList.get(i);

                            Logger.json(new Gson().toJson(insRoleListBean));

                            if (1 == insRoleListBean.getIsDefault()) {
                                roleAdapter.setSelectedPosition(i);
                                tvSelectRole.setText(insRoleListBean.getInsRoleName());
                                break;
                            } else if (i == insRoleList.size() - 1) {
                                roleAdapter.setSelectedPosition(0);
                                tvSelectRole.setText(insRoleList.get(0).getInsRoleName());
                            }
                        }

                        roleAdapter.addData(insRoleList);


                    } else {

                        // An identity without roles leaves no role selected (-1), which makes
                        // confirm show a toast.
                        roleAdapter.setSelectedPosition(-1);
                        llRole.setVisibility(View.GONE);
                    }

                }
            }
        });
        rvIdentity.setAdapter(identityAdapter);

        // Created after the identity click listener is registered; that is fine because the
        // listener reads the field only when a tap happens.
        roleAdapter = new IdentityRoleDialogRoleAdapter();
        if (roleList.size() > 0) {

            // Only the first identity flagged isDefault == 1 is preselected. If none is flagged,
            // no selection is made here and roleAdapter stays empty.
            for (int position = 0; position < roleList.size(); position++) {
                RoleListBean.DataBean dataBean = roleList.get(position);
                if (1 == dataBean.getIsDefault()) {
                    identityAdapter.setSelectedPosition(position);
                    // Local that shadows the field; it holds the default identity's roles. The
                    // field of the same name is the identity list.
                    List<RoleListBean.DataBean.InsRoleListBean> roleList = dataBean.getInsRoleList();
                    if (roleList.size() > 0) {
                        if (roleList.size() == 1) {
                            llRole.setVisibility(View.GONE);
                        } else {
                            llRole.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < roleList.size(); i++) {
                            RoleListBean.DataBean.InsRoleListBean insRoleListBean = roleList.get(i);
                            if (1 == insRoleListBean.getIsDefault()) {
                                roleAdapter.setSelectedPosition(i);
                                tvSelectRole.setText(insRoleListBean.getInsRoleName());
                                break;
                            } else if (i == roleList.size() - 1) {
                                roleAdapter.setSelectedPosition(0);
                                tvSelectRole.setText(roleList.get(0).getInsRoleName());
                            }
                        }

                        roleAdapter.addData(roleList);
                    } else {
                        llRole.setVisibility(View.GONE);
                    }
                    break;

                }
            }
            // Here roleList means the field again, the identity list, because the inner local has
            // gone out of scope.
            identityAdapter.addData(roleList);
        }
        setupSelectRoleClick();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second call would throw, since the binding clears its
        // target.
        unbinder.unbind();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width comes from DensityUtils.dp2px for 350f, with the height wrapping content.
            int width = DensityUtils.dp2px(getContext(), 350f);
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height); // 设置弹窗的宽高
            dialog.getWindow().setGravity(Gravity.CENTER); // 将弹窗居中显示
        }
    }


    /**
     * Called through the debouncing listeners that the binding class attaches to the close and
     * confirm views.
     */
    @OnClick({R.id.iv_close, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // With no listener set, confirm does nothing and the dialog stays open.
                if (confirmListener == null) return;

                // Position -1 means the current identity has no roles.
                if (roleAdapter.getSelectedPosition() == -1) {
                    ToastUtils.showShortUncenteredReusableToast("您未选择身份");
                    return;
                }

                // Both adapters' selected positions must point at real items here, or getItem
                // cannot return the chosen beans.
                RoleListBean.DataBean item = identityAdapter.getItem(identityAdapter.getSelectedPosition());
                RoleListBean.DataBean.InsRoleListBean item1 = roleAdapter.getItem(roleAdapter.getSelectedPosition());

                // A role with an empty or null id is refused and the dialog stays open.
                if (TextUtils.isEmpty(item1.getId())) {
                    ToastUtils.showShortUncenteredReusableToast("身份类别不能为空");
                    return;
                }
                confirmListener.onConfirm(this, item, item1);

                // Dismissed only after the listener has been told the choice.
                dismiss();

                break;
        }
    }
}
