/*
 * Renders the signed-in user's profile screen: name and avatar from local helpers, a grid of menu
 * entries fetched from the server, and the user's identities and their posts fetched by a separate
 * request. onCreateView binds the views, registers on the event bus, builds the grid, shows the
 * user info and then starts the menu and role requests; a "refreshMyData" event repeats the last
 * three steps. The role response fills roleList and currentInsRoleId, which decide whether the
 * change-role button is enabled and what its dialog offers. Confirming a different post sends a
 * switch request; on success the returned user and token are stored, the screen reloads and a
 * "refreshUserInfo" event is posted.
 */
package com.jw.waterprotection.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.AboutUsActivity;
import com.jw.waterprotection.activity.MyComplainListActivity;
import com.jw.waterprotection.activity.MyRiverPatrolActivity;
import com.jw.waterprotection.activity.SettingActivity;
import com.jw.waterprotection.activity.redeem.MyExchangeActivity;
import com.jw.waterprotection.adapter.MenuAdapter;
import com.jw.waterprotection.base.BaseFragment;
import com.jw.waterprotection.bean.LoginResponseBean;
import com.jw.waterprotection.bean.MenuBean;
import com.jw.waterprotection.bean.RoleListBean;
import com.jw.waterprotection.bean.RoleSwitchParamBean;
import com.jw.waterprotection.bean.UserBean;
import com.jw.waterprotection.dialog.ChangeIdentityRoleDialogFragment;
import com.jw.waterprotection.myapp.MyApp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import app.config.ApiConfig;
import app.util.AppUtils2;
import app.util.MessageEvent;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Implements the adapter's item click listener so taps on grid cells arrive in onItemClick.
 */
public class MineFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_head_portrait)
    public CircleImageView ivHeadPortrait;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.iv_user_type)
    public ImageView ivUserType;
    @BindView(R.id.tv_insRoleName)
    public TextView tvInsRoleName;
    @BindView(R.id.ll_perfect_information)
    public LinearLayout llPerfectInformation;
    @BindView(R.id.rv_menu)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_change_role)
    public LinearLayout llChangeRole;
    @BindView(R.id.iv_change_role_left)
    public ImageView ivChangeRoleLeft;
    @BindView(R.id.tv_change_role)
    public TextView tvChangeRole;
    /**
     * Id of the default post found by the latest role response; the dialog's confirm handler
     * compares against it to skip re-selecting the same post, and loadRoles never resets it, so it
     * keeps the old value when a response names no default.
     */
    public String currentInsRoleId;
    // 身份列表（含各身份的职务）
    public List<RoleListBean.DataBean> roleList = new ArrayList<>();


    /**
     * Created in initRecyclerView before any request starts, so loadMenu and its callback can rely
     * on it being non-null.
     */
    public MenuAdapter menuAdapter;
    // 显示的菜单
    public List<String> menuNames = Arrays.asList("我的爆料", "我的兑换", "我的巡河", "设置");


    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls every bound view
     * field.
     */
    public Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists; EventBus throws if the same subscriber registers twice without unregistering.
        EventBus.getDefault().register(this);

        // 初始化 RecyclerView
        initRecyclerView(mView);
        // 显示用户基本信息
        showUserInfo();
        // ！--- 后台网络请求 ---！
        // 1，获取菜单；2，获取用户身份角色
        loadMenu();
        // The menu and role requests are independent and their responses may arrive in either
        // order.
        loadRoles();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here stops refresh events from reaching a fragment whose bound views have
        // just been nulled.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A Subscribe with no thread mode is delivered on the thread that posted the event; only the
     * "refreshMyData" message triggers work, any other message is ignored.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(MessageEvent m) {
        String message = m.getMessage();
        switch (message) {
            case "refreshMyData":
                // —— 重新显示 ——
                // 1，显示用户基本信息
                showUserInfo();
                // 2，加载菜单；加载用户角色信息
                loadMenu();
                loadRoles();
                break;
            default:
                break;
        }
    }


    private void initRecyclerView(View mView) {
        // Four columns, so the four names in menuNames fit on one vertical row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false));
        // 实例化adapter，并设置
        menuAdapter = new MenuAdapter();
        mRecyclerView.setAdapter(menuAdapter);
        // The grid does not take part in nested scrolling with an enclosing scroll container.
        mRecyclerView.setNestedScrollingEnabled(false);

        // 设置菜单点击事件
        menuAdapter.setOnItemClickListener(this);
    }

    private void loadMenu() {
        // Clearing before the request means a failed or non-matching response leaves the grid
        // empty rather than showing the previous entries.
        menuAdapter.getData().clear();
        menuAdapter.notifyDataSetChanged();

        String url = ApiConfig.BASE_URL + "/user/res/getMobileRes";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("projectCode", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // A code of 20000 marks success; any other code hands the server message
                        // to AppUtils2.handleResponse.
                        MenuBean menuBean = new Gson().fromJson(response, MenuBean.class);
                        if (20000 == menuBean.getCode()) {
                            // 解析，按显示的菜单顺序筛选
                            List<MenuBean.DataBean> data = menuBean.getData();
                            List<MenuBean.DataBean> newData = new ArrayList<>();
                            if (data.size() > 0) {
                                // The outer loop runs over menuNames and the inner loop takes the
                                // first server entry with the same name, so the grid follows
                                // menuNames order, unlisted server entries are dropped and
                                // duplicates after the first are ignored; for menuNames A, B, C, D
                                // and a server list D, B, Z the grid gets B, D.
                                for (String name : menuNames) {
                                    for (int i = 0; i < data.size(); i++) {
                                        MenuBean.DataBean dataBean = data.get(i);
                                        if (name.equals(dataBean.getName())) {
                                            newData.add(dataBean);
                                            break;
                                        }
                                    }
                                }

                                // When nothing matches, setNewData is skipped and the grid stays
                                // empty from the earlier clear.
                                if (newData.size() > 0) {
                                    menuAdapter.setNewData(newData);
                                }
                            }
                        } else {
                            // handle response
                            if (getActivity() != null) {
                                // The callback can run after the fragment has left its activity,
                                // so the activity is checked before use.
                                AppUtils2.handleResponse(getActivity(), menuBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("getMenu() Exception : " + e);
                        // Network or parsing failures only log and toast; the grid keeps the empty
                        // state set before the request.
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //  点击item
        MenuBean.DataBean item = menuAdapter.getItem(position);
        String title = item.getName();

        // An entry without a name is ignored before the string switch, which would need a non-null
        // value.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // Titles map first to a number and then to a screen; a name with no case becomes -1 and
        // the second switch does nothing.
        int num = -1;
        switch (title) {
            case "我的爆料":
                num = 0;
                break;
            case "我的抢单":
                num = 1;
                break;
            case "我的兑换":
                num = 2;
                break;
            case "我的巡河":
                num = 3;
                break;
            case "关于我们":
                num = 4;
                break;
            case "设置":
                num = 5;
                break;
            default:
                num = -1;
        }
        switch (num) {
            case 0:
                // 我的爆料
                Intent complainListIntent = new Intent(getActivity(), MyComplainListActivity.class);
                startActivity(complainListIntent);
                break;
            // This number starts no screen.
            case 1:
                // 我的抢单
                break;
            case 2:
                // 我的兑换
                Intent intent1 = new Intent(getActivity(), MyExchangeActivity.class);
                // Only the exchange screen receives the tapped title as its "title" extra.
                intent1.putExtra("title", title);
                startActivity(intent1);
                break;
            case 3:
                // 我的巡河
                Intent intent2 = new Intent(getActivity(), MyRiverPatrolActivity.class);
                startActivity(intent2);

                break;
            case 4:
                // 关于我们
                Intent aaIntent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(aaIntent);
                break;
            case 5:
                // 设置
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                startActivity(settingIntent);
                break;
            default:

        }
    }

    /**
     * 加载用户身份及职务
     */
    private void loadRoles() {
        // The post label and list are reset first, so until the response arrives a change-role tap
        // finds an empty list and shows the "no identity" toast.
        tvInsRoleName.setText("");
        roleList.clear();

        String url = ApiConfig.BASE_URL + "/protect_user/identity/role/list";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        RoleListBean roleListBean = new Gson().fromJson(response, RoleListBean.class);
                        if (20000 == roleListBean.getCode()) {
                            // Checked only after the success code, so a response that arrives
                            // after the view is destroyed leaves both the fields and views
                            // untouched.
                            if (getView() == null) {
                                return;
                            }
                            // 1. 解析
                            // handle response
                            roleList = roleListBean.getData();
                            if (roleList.size() > 0) {
                                // 2.显示

                                // 只有1种身份，且该身份的职务不超过1个时
                                // 变灰
                                if (roleList.size() <= 1 && roleList.get(0).getInsRoleList().size() <= 1) {
                                    disableChangeRole();
                                } else {
                                    enableChangeRole();
                                }

                                // 3，显示默认职务
                                for (RoleListBean.DataBean dataBean : roleList) {
                                    if (1 == dataBean.getIsDefault()) {
                                        List<RoleListBean.DataBean.InsRoleListBean> insRoleList = dataBean.getInsRoleList();
                                        for (RoleListBean.DataBean.InsRoleListBean insRoleListBean : insRoleList) {
                                            if (1 == insRoleListBean.getIsDefault()) {
                                                currentInsRoleId = insRoleListBean.getId();
                                                tvInsRoleName.setText(insRoleListBean.getInsRoleName());
                                                break;
                                            }
                                        }

                                        // 显示身份
                                        setUserType(dataBean.getIdentityName());
                                        break;
                                    }
                                }
                            }
                        } else {
                            // handle response
                            if (getActivity() != null) {
                                AppUtils2.handleResponse(getActivity(), roleListBean.getMessage());
                            }
                            if (getView() != null) {
                                // A failed role load greys the button, matching the empty list
                                // that onViewClicked would report anyway.
                                disableChangeRole();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("getRole() Exception : " + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        if (getView() != null) {
                            // Same disabled state as a server-side failure, applied only while the
                            // view still exists.
                            disableChangeRole();
                        }
                    }
                });
    }


    /**
     * 点击切换职务——>按钮切换身份
     */
    @OnClick({R.id.ll_change_role, R.id.ll_perfect_information})
    public void onViewClicked(View v) {
        // A tap on the profile-completion layout does nothing, and showUserInfo makes that layout
        // invisible.
        switch (v.getId()) {
            case R.id.ll_perfect_information:
                break;
            case R.id.ll_change_role:
                // The button can still be enabled from an earlier response while the list is
                // empty, so emptiness is checked again here.
                if (roleList.size() == 0) {
                    ToastUtils.showShortToast("暂无身份");
                } else {
                    // 切换身份
                    // 显示所有身份，选择其一，默认职务将跟随修改
                    showChangeRoleDialog();
                }
                break;
            default:
        }
    }

    /**
     * 切换列表
     */
    private void showChangeRoleDialog() {
        Bundle bundle = new Bundle();
        // The role list is passed to the dialog through its arguments under the key "roleList".
        bundle.putParcelableArrayList("roleList", (ArrayList<? extends Parcelable>) roleList);
        ChangeIdentityRoleDialogFragment changeIdentityRoleDialogFragment=ChangeIdentityRoleDialogFragment.newInstance(bundle);
        // Back presses and outside taps do not dismiss this dialog.
        changeIdentityRoleDialogFragment.setCancelable(false);
        changeIdentityRoleDialogFragment
                .setConfirmListener(new ChangeIdentityRoleDialogFragment.RoleConfirmListener() {
                    @Override
                    public void onConfirm(ChangeIdentityRoleDialogFragment fragment,
                                          RoleListBean.DataBean dataBean,
                                          RoleListBean.DataBean.InsRoleListBean insRoleListBean) {
                        // A switch request is sent only for a post whose id differs from the
                        // current default; picking the current one just shows a toast.
                        if (!currentInsRoleId.equals(insRoleListBean.getId())) {
                            switchRole(dataBean.getIdentityName(), insRoleListBean);
                        } else {
                            ToastUtils.showShortToast("选择的是原身份");
                        }

                    }
                })
                .show(getChildFragmentManager(), "IdentityRole");
    }

    /**
     * - 刷新全部信息
     * <p>
     * 切换身份成功后刷新全部内容
     */
    private void resetAndReload() {
        // 显示基本信息
        showUserInfo();
        // 加载菜单；加载用户角色信息
        // 先清空原有的
        menuAdapter.getData().clear();
        menuAdapter.notifyDataSetChanged();
        loadMenu();
        // Reloading roles also brings currentInsRoleId, the post label, the identity icon and the
        // button state in line with the new default post.
        loadRoles();
        // 用户角色也会刷新
    }

    /**
     * The local id shadows the field of the same name, so the field changes only when loadRoles
     * runs after a successful switch.
     */
    private void switchRole(String identityName, RoleListBean.DataBean.InsRoleListBean insRoleListBean) {

        String currentInsRoleId=insRoleListBean.getId();

        // The chosen post id is sent as a JSON body built from RoleSwitchParamBean.
        String url = ApiConfig.BASE_URL + "/protect_user/identity/role/switch";
        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(new RoleSwitchParamBean(currentInsRoleId)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // 解析
                        LoginResponseBean roleSwitchResponseBean = new Gson().fromJson(response, LoginResponseBean.class);

                        // A successful switch responds with the same shape as login, carrying a
                        // user with a fresh token.
                        if (roleSwitchResponseBean.getCode() == 20000) {
                            // 处理
                            UserBean user = roleSwitchResponseBean.getData();
                            String token = user.getToken();

                            // 持久化存储信息
                            user.saveOrUpdate();
                            // user token
                            PreferenceHelper.putString(MyApp.getContext(), "token", token);

                            // 成功切换职务后
                            // 1，更新 token
                            // 2，重新显示基本信息、菜单和用户角色信息
                            if (getView() != null) {
                                // The user and token are stored even if the view is gone, but the
                                // screen reloads only while it exists; the event below is posted
                                // in both cases.
                                resetAndReload();
                            }
                            // 发出刷新
                            EventBus.getDefault().post(new MessageEvent("refreshUserInfo"));

                        } else {
                            // 处理失败
                            if (getActivity() != null) {
                                // A refused switch leaves the stored user, token and screen
                                // unchanged.
                                AppUtils2.handleResponse(getActivity(), roleSwitchResponseBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // On a network failure nothing is stored and the current post stays shown.
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }
                });

    }

    /**
     * disable change role button
     */
    private void disableChangeRole() {
        // A disabled view does not deliver clicks, so onViewClicked is not reached while the
        // button is greyed.
        llChangeRole.setEnabled(false);
        ivChangeRoleLeft.setBackgroundResource(R.drawable.icon_fragment_mine_change_role_no);
        // A lighter text color, together with the alternate icon, marks the disabled state.
        tvChangeRole.setTextColor(Color.parseColor("#81C3FB"));
    }

    /**
     * enable change role button
     */
    private void enableChangeRole() {
        llChangeRole.setEnabled(true);
        ivChangeRoleLeft.setBackgroundResource(R.drawable.icon_fragment_mine_change_role);
        // Restores the icon and white text that disableChangeRole replaced.
        tvChangeRole.setTextColor(Color.WHITE);
    }

    private void showUserInfo() {
        // display username
        String displayName = AppUtils2.getDisplayName();
        // Names longer than five characters keep the first five plus an ellipsis, so "abcdefgh"
        // shows as "abcde..." and a five-character name is unchanged.
        if (displayName.length() > 5) {
            displayName = displayName.substring(0, 5) + "...";
        }
        tvUsername.setText(displayName);

        // display user icon
        if (getContext() != null) {

            // The default head image shows both while loading and when the avatar fails to load.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.icon_default_user_head)
                    .error(R.drawable.icon_default_user_head);

            Glide.with(getContext())
                    .load(AppUtils2.getAvatar())
                    .apply(requestOptions)
                    .into(ivHeadPortrait);
        }

        // 隐藏信息完善入口
        llPerfectInformation.setVisibility(View.INVISIBLE);
    }


    /**
     * Maps four identity names to their icons; any other name clears the icon to a transparent
     * background.
     */
    private void setUserType(String identity) {

        // The name is first turned into a number, and unknown names become -1 for the default
        // branch.
        int num = -1;

        switch (identity) {
            case "游客":
                num = 0;
                break;
            case "公众":
                num = 1;
                break;
            case "护水志愿者":
                num = 2;
                break;
            case "民间河长":
                num = 3;
                break;
            default:
                num = -1;
        }

        switch (num) {
            case 0:
                //                游客
                ivUserType.setBackgroundResource(R.mipmap.icon_visitor);
                break;
            case 1:
                //                公众
                ivUserType.setBackgroundResource(R.mipmap.icon_public);
                break;
            case 2:
                //                护水志愿者
                ivUserType.setBackgroundResource(R.mipmap.icon_volunteer);
                break;
            case 3:
                //                民间河长
                ivUserType.setBackgroundResource(R.mipmap.icon_folk_master);
                break;
            default:
                // A transparent background replaces any icon left by an earlier identity.
                ivUserType.setBackgroundColor(Color.TRANSPARENT);

        }
    }

}
