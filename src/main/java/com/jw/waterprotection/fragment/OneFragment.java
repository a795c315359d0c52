/*
 * Shows the user's claimed waters in a pull-to-refresh list and routes taps on each row to either
 * cancelling the claim or starting a patrol. loadPatrolList clears the adapter and fetches the
 * list under the PATROL tag. When the reply code is 20000 it sets the claim button and description
 * from overNum and then fills the adapter; onFragmentInvisible cancels that tag. A patrol tap on a
 * row with no recordId first asks the server for unfinished patrols, then either offers to
 * continue the first one or opens InspectWaterActivity for the tapped water. Cancelling a claim
 * goes through a confirm dialog and, on success, reloads the whole list.
 */
package com.jw.waterprotection.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.config.ApiConfig;
import app.ui.dialog.ConfirmDialog;
import app.util.AppUtils2;
import app.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.InspectWaterActivity;
import com.jw.waterprotection.adapter.PatrolRiverAdapter;
import com.jw.waterprotection.bean.InspectListBean;
import com.jw.waterprotection.bean.UnfinishedPatrolListBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OneFragment extends LazyFragment {
    /**
     * Created in initView; loadPatrolList and the row click listener both read it, so it is null
     * until initView has run.
     */
    public PatrolRiverAdapter patrolAdapter;
    /**
     * Returned by ButterKnife.bind; calling unbind on it nulls the four bound view fields through
     * OneFragment_ViewBinding.
     */
    public Unbinder unbinder;
    /**
     * Assigned directly by the generated binding class during initView, which is why these fields
     * cannot be private.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_apply_description)
    public TextView tvApplyDescription;
    @BindView(R.id.tv_apply_river)
    public CustomTextView tvApplyRiver;

    public static OneFragment newInstance() {
        return new OneFragment();
    }

    /**
     * Used by pull-to-refresh and after a successful claim cancel; it refetches the whole list
     * rather than updating a single row.
     */
    private void reload() {
        loadPatrolList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.one_fragment;
    }

    @Override
    public void initView(View view) {
        // Binding must come first because every following line uses a bound view.
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The spinner shows at once; loadPatrolList turns it off in both its success and error
        // callbacks.
        swipeRefreshLayout.setRefreshing(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        patrolAdapter = new PatrolRiverAdapter();
        mRecyclerView.setAdapter(patrolAdapter);
        // The adapter shows this view whenever it holds no rows, including right after
        // loadPatrolList clears it and while the fetch is running.
        patrolAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view_inspect_list, null));
        patrolAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by row position, so the adapter data must still match what
                // the tapped row displayed.
                InspectListBean.DataBean.OwnWaterInfoResListBean item = patrolAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        showCancelClaimDialog(item);
                        break;
                    case R.id.tv_to_patrol:
                        // 没有巡查记录时先检查是否有未结束的巡查
                        if (TextUtils.isEmpty(item.getRecordId())) {
                            checkUnfinishedPatrol(item);
                        } else {
                            // With a recordId present, startInspectActivity adds isContinue, the
                            // recordId and the patrol time and length to the intent.
                            startInspectActivity(item);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }


    /**
     * Only a positive answer opens the continued patrol, but either answer closes the dialog; the
     * message includes the unfinished record's water name.
     */
    private void showContinuePatrolDialog(final UnfinishedPatrolListBean.DataBean dataBean) {

        new ConfirmDialog(getContext(), R.style.dialog, "有未结束的巡查，是否继续巡查" + dataBean.getWaterName() + "?",
                new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, boolean positive) {
                        if (positive) {
                            startContinuePatrol(dataBean);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Same confirm pattern as above: the claim is cancelled, by waterId, only after a positive
     * answer.
     */
    private void showCancelClaimDialog(final InspectListBean.DataBean.OwnWaterInfoResListBean dataBean) {
        new ConfirmDialog(getContext(), R.style.dialog, "确认取消认领" + dataBean.getWaterName() + "吗?", new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(Dialog dialog, boolean positive) {
                if (positive) {
                    cancelClaim(dataBean);
                }
                dialog.dismiss();
            }
        }).show();
    }


    @Override
    public void onFragmentVisible() {
        // Each time this hook runs, the list is fetched again from scratch.
        loadPatrolList();
    }

    @Override
    public void onFragmentInvisible() {
        // Only the list request carries this tag, so the unfinished-patrol and cancel-claim
        // requests keep running after this call.
        OkHttpUtils.getInstance().cancelTag(PATROL);
    }

    /**
     * Serves both as the request tag for loading and cancelling the list, and as the log prefix.
     */
    private static final String PATROL = "patrol";

    private void loadPatrolList() {
        // Rows are cleared before the request, so if the reply holds no rows the adapter stays
        // empty and shows the empty view.
        patrolAdapter.getData().clear();
        patrolAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(true);

        OkHttpUtils.get()
                .tag(PATROL)
                .url(ApiConfig.BASE_URL + "/base/water/getWaterListByPublicRole")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e(PATROL + " =" + response);
                        swipeRefreshLayout.setRefreshing(false);
                        InspectListBean inspectListBean = new Gson().fromJson(response, InspectListBean.class);
                        // Any other code passes the server message to AppUtils2.handleResponse and
                        // leaves the adapter empty.
                        if (20000 == inspectListBean.getCode()) {
                            List<InspectListBean.DataBean.OwnWaterInfoResListBean> ownWaterInfoResList = inspectListBean.getData().getOwnWaterInfoResList();
                            int overNum = inspectListBean.getData().getOverNum();
                            // 根据 overNum 设置认领按钮的状态
                            switch (overNum) {
                                // Cases 0 and 1 use the same label and description source and
                                // differ only in enabled state and fill colour; for example,
                                // overNum 1 greys out the button by disabling it.
                                case 0:
                                    tvApplyRiver.setEnabled(true);
                                    tvApplyRiver.setSolidColor(Color.parseColor("#0C98F5"));
                                    tvApplyRiver.setText("去认领");
                                    tvApplyDescription.setText(inspectListBean.getData().getOverMsg());
                                    break;
                                case 1:
                                    tvApplyRiver.setEnabled(false);
                                    tvApplyRiver.setSolidColor(Color.parseColor("#9BD0F4"));
                                    tvApplyRiver.setText("去认领");
                                    tvApplyDescription.setText(inspectListBean.getData().getOverMsg());
                                    break;
                                case 2:
                                    tvApplyRiver.setEnabled(true);
                                    tvApplyRiver.setSolidColor(Color.parseColor("#009AFF"));
                                    tvApplyRiver.setText("去申请");
                                    // For overNum 2 the description changes only when the list is
                                    // empty or missing. Otherwise it keeps its previous text.
                                    if (ownWaterInfoResList == null || ownWaterInfoResList.size() == 0)
                                        tvApplyDescription.setText(inspectListBean.getData().getOverMsg());
                                    break;
                                // Any other overNum leaves the button and description as the
                                // previous load set them.
                                default:
                                    break;
                            }
                            // setNewData runs only when rows exist; a null or empty list keeps the
                            // cleared, empty adapter.
                            if (ownWaterInfoResList != null && ownWaterInfoResList.size() > 0) {
                                patrolAdapter.setNewData(ownWaterInfoResList);
                            }
                        } else {
                            AppUtils2.handleResponse(getActivity(), inspectListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e(PATROL + " =" + e);
                        // The spinner stops on every error, so the user can pull again to retry.
                        swipeRefreshLayout.setRefreshing(false);
                        // 请求被取消时不提示
                        if (!"Canceled".equalsIgnoreCase(e.getMessage()) && !"Socket closed".equals(e.getMessage())) {
                            ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        }
                    }
                });
    }

    /**
     * Used only as a log prefix; the request it labels carries no tag.
     */
    private static final String UNFINISHED_PATROL = "UnfinishedPatrol";

    /**
     * Only the first unfinished patrol is offered, even if the server returns several. With none,
     * a new patrol starts on the tapped water. This request has no tag, so hiding the fragment
     * does not cancel it; a reply after the fragment is detached is dropped.
     */
    private void checkUnfinishedPatrol(final InspectListBean.DataBean.OwnWaterInfoResListBean infoResListBean) {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/duty/App/public_patrol/get_unfinish_public_patrol_list")
                .addParams("externalSourceType", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e(UNFINISHED_PATROL + " = " + response);
                        if (getActivity() == null) {
                            return;
                        }
                        UnfinishedPatrolListBean unfinishedPatrolListBean = new Gson().fromJson(response, UnfinishedPatrolListBean.class);
                        if (20000 == unfinishedPatrolListBean.getCode()) {
                            List<UnfinishedPatrolListBean.DataBean> data = unfinishedPatrolListBean.getData();
                            // Only index 0 is read; for example, with two unfinished records, only
                            // the first is offered in the dialog.
                            if (data.size() > 0) {
                                showContinuePatrolDialog(data.get(0));
                            } else {
                                startInspectActivity(infoResListBean);
                            }
                        } else {
                            AppUtils2.handleResponse(getActivity(), unfinishedPatrolListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the list request, every failure here shows a toast, whatever the
                        // exception message.
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                        Logger.e(UNFINISHED_PATROL + e);
                    }
                });
    }

    /**
     * Builds the intent from a claimed-water row. The water, type and start and mid coordinates
     * are always sent; the four continue-mode extras are added only when recordId is non-empty.
     */
    private void startInspectActivity(InspectListBean.DataBean.OwnWaterInfoResListBean dataBean) {
        Intent intent = new Intent(getActivity(), InspectWaterActivity.class);
        intent.putExtra("waterId", dataBean.getWaterId());
        intent.putExtra("waterName", dataBean.getWaterName());
        intent.putExtra("waterInsId", dataBean.getInstitutionId());
        intent.putExtra("waterType", dataBean.getWaterType());
        intent.putExtra("startLatNav", dataBean.getStartLat());
        intent.putExtra("startLonNav", dataBean.getStartLon());
        intent.putExtra("midLatNav", dataBean.getMidLat());
        intent.putExtra("midLonNav", dataBean.getMidLon());
        intent.putExtra("type", dataBean.getType());
        String recordId = dataBean.getRecordId();
        if (!TextUtils.isEmpty(recordId)) {
            intent.putExtra("isContinue", true);
            intent.putExtra("recordId", recordId);
            intent.putExtra("patrolTime", dataBean.getPatrolTime());
            intent.putExtra("patrolLength", dataBean.getPatrolLength());
        }
        startActivity(intent);
    }

    /**
     * Sends the same continue-mode extras as startInspectActivity, but built from an
     * unfinished-patrol record, without type or any coordinates. Here patrolLength comes from
     * getLength.
     */
    private void startContinuePatrol(UnfinishedPatrolListBean.DataBean dataBean) {
        Intent intent = new Intent(getActivity(), InspectWaterActivity.class);
        intent.putExtra("waterId", dataBean.getWaterId());
        intent.putExtra("waterName", dataBean.getWaterName());
        intent.putExtra("waterInsId", dataBean.getWaterInsId());
        intent.putExtra("waterType", dataBean.getWaterType());
        intent.putExtra("isContinue", true);
        intent.putExtra("recordId", dataBean.getRecordId());
        intent.putExtra("patrolTime", dataBean.getPatrolTime());
        intent.putExtra("patrolLength", dataBean.getLength());
        startActivity(intent);
    }

    /**
     * The reply is read with JSONObject instead of a bean; optInt returns 0 for a missing code,
     * which falls into the handleResponse branch.
     */
    private void cancelClaim(final InspectListBean.DataBean.OwnWaterInfoResListBean dataBean) {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/base/mid_water_user/cancel_claim")
                .addParams("waterId", dataBean.getWaterId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject o = new JSONObject(response);
                            int code = o.optInt("code");
                            if (20000 == code) {
                                // A successful cancel refetches the full list, so the removed
                                // water disappears along with any other server-side changes.
                                reload();
                            } else {
                                AppUtils2.handleResponse(getActivity(), o.optString("message"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed: no reload, toast or message follows.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("loadCancelClaim =" + e);
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }
                });
    }

}
