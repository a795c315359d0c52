/*
 * Looks up the home page fragment's widgets in an inflated layout by resource id, stores each one
 * in the fragment's fields, and sends clicks on eleven of them to the fragment's single
 * onViewClicked handler through debouncing listeners. The constructor does all lookups and wiring
 * at once. Each clickable view is also kept in a field of this object so that unbind can later
 * detach its listener. unbind undoes both steps, nulling the fragment's fields and clearing the
 * listeners, and works only once per binding because it clears target and throws on a second call.
 */
package com.jw.waterprotection.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is also how a second unbind
   * call is detected.
   */
  public HomePageFragment target;

  /**
   * The eleven clickable views are held here only so unbind can remove their listeners after the
   * fragment's own references to them are nulled.
   */
  public View llScoreTodayView;
  public View tvTotalPointsView;
  public View tvTotalPointsTextView;
  public View ivBrokeNewsView;
  public View ivBeautifulSceneryView;
  public View ivRiverPatrolView;
  public View cvWaterProtectionActivitiesView;
  public View ivParticipateInActivitiesView;
  public View ivLaunchActivitiesView;
  public View ivInviteFriendsView;
  public View ivApplyForMasterVolunteersView;

  /**
   * source must be the root of a layout that contains every id below. If an id is missing,
   * findRequiredView throws with the field and method named in its description string, so a widget
   * added to the fragment must also be present in the layout.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, so it can be both cast into the fragment
    // field and remembered for unbind.
    View view;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivUserType = Utils.findRequiredViewAsType(source, R.id.iv_user_type, "field 'ivUserType'", ImageView.class);
    // Clickable views are bound in two steps: findRequiredView returns a plain View, which
    // castView then checks against the expected class (throwing on a mismatch), and the same
    // uncast reference is stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_score_today, "field 'llScoreToday' and method 'onViewClicked'");
    target.llScoreToday = Utils.castView(view, R.id.ll_score_today, "field 'llScoreToday'", LinearLayout.class);
    llScoreTodayView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another accepted click,
    // so a quick double tap reaches onViewClicked once. All eleven listeners call the same
    // handler, which has to tell the sources apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvScoreToday = Utils.findRequiredViewAsType(source, R.id.tv_score_today, "field 'tvScoreToday'", TextView.class);
    // The total points number and its label below are separate clickable views that call the same
    // handler, so both must be handled in onViewClicked if they should act alike.
    view = Utils.findRequiredView(source, R.id.tv_total_points, "field 'tvTotalPoints' and method 'onViewClicked'");
    target.tvTotalPoints = Utils.castView(view, R.id.tv_total_points, "field 'tvTotalPoints'", TextView.class);
    tvTotalPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total_points_text, "field 'tvTotalPointsText' and method 'onViewClicked'");
    target.tvTotalPointsText = Utils.castView(view, R.id.tv_total_points_text, "field 'tvTotalPointsText'", TextView.class);
    tvTotalPointsTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTodayRank = Utils.findRequiredViewAsType(source, R.id.tv_today_rank, "field 'tvTodayRank'", TextView.class);
    // The layout element must be a CustomTextView (or a subclass of it), otherwise the typed
    // lookup fails.
    target.tvNumberOfExposureQuestions = Utils.findRequiredViewAsType(source, R.id.tv_number_of_exposure_questions, "field 'tvNumberOfExposureQuestions'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_broke_news, "field 'ivBrokeNews' and method 'onViewClicked'");
    target.ivBrokeNews = Utils.castView(view, R.id.iv_broke_news, "field 'ivBrokeNews'", ImageView.class);
    ivBrokeNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBrokeNews = Utils.findRequiredViewAsType(source, R.id.tv_broke_news, "field 'tvBrokeNews'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_beautiful_scenery, "field 'ivBeautifulScenery' and method 'onViewClicked'");
    target.ivBeautifulScenery = Utils.castView(view, R.id.iv_beautiful_scenery, "field 'ivBeautifulScenery'", ImageView.class);
    ivBeautifulSceneryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBeautifulScenery = Utils.findRequiredViewAsType(source, R.id.tv_beautiful_scenery, "field 'tvBeautifulScenery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_river_patrol, "field 'ivRiverPatrol' and method 'onViewClicked'");
    target.ivRiverPatrol = Utils.castView(view, R.id.iv_river_patrol, "field 'ivRiverPatrol'", ImageView.class);
    ivRiverPatrolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRiverPatrol = Utils.findRequiredViewAsType(source, R.id.tv_river_patrol, "field 'tvRiverPatrol'", TextView.class);
    // The banner is bound without a click listener; any handling of taps on it is not done through
    // this binding.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // This card is clickable, unlike the four cards bound after the activity buttons.
    view = Utils.findRequiredView(source, R.id.cv_water_protection_activities, "field 'cvWaterProtectionActivities' and method 'onViewClicked'");
    target.cvWaterProtectionActivities = Utils.castView(view, R.id.cv_water_protection_activities, "field 'cvWaterProtectionActivities'", CardView.class);
    cvWaterProtectionActivitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_participate_in_activities, "field 'ivParticipateInActivities' and method 'onViewClicked'");
    target.ivParticipateInActivities = Utils.castView(view, R.id.iv_participate_in_activities, "field 'ivParticipateInActivities'", ImageView.class);
    ivParticipateInActivitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_launch_activities, "field 'ivLaunchActivities' and method 'onViewClicked'");
    target.ivLaunchActivities = Utils.castView(view, R.id.iv_launch_activities, "field 'ivLaunchActivities'", ImageView.class);
    ivLaunchActivitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four cards get fields but no listener, so clicks on them never reach onViewClicked
    // through this binding.
    target.cvMasterClassroom = Utils.findRequiredViewAsType(source, R.id.cv_master_classroom, "field 'cvMasterClassroom'", CardView.class);
    target.cvExperienceSharing = Utils.findRequiredViewAsType(source, R.id.cv_experience_sharing, "field 'cvExperienceSharing'", CardView.class);
    target.cvPopularVote = Utils.findRequiredViewAsType(source, R.id.cv_popular_vote, "field 'cvPopularVote'", CardView.class);
    target.cvQuestionnaireInvestigation = Utils.findRequiredViewAsType(source, R.id.cv_questionnaire_investigation, "field 'cvQuestionnaireInvestigation'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_invite_friends, "field 'ivInviteFriends' and method 'onViewClicked'");
    target.ivInviteFriends = Utils.castView(view, R.id.iv_invite_friends, "field 'ivInviteFriends'", ImageView.class);
    ivInviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apply_for_master_volunteers, "field 'ivApplyForMasterVolunteers' and method 'onViewClicked'");
    target.ivApplyForMasterVolunteers = Utils.castView(view, R.id.iv_apply_for_master_volunteers, "field 'ivApplyForMasterVolunteers'", ImageView.class);
    ivApplyForMasterVolunteersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once, after the constructor has finished.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field cleared before any other work, so a repeated call
    // fails at the null check instead of running the clearing steps a second time.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so the fragment keeps no references to this layout's
    // widgets after unbinding.
    target.ivBackground = null;
    target.ivHeadPortrait = null;
    target.tvUsername = null;
    target.ivUserType = null;
    target.llScoreToday = null;
    target.tvScoreToday = null;
    target.tvTotalPoints = null;
    target.tvTotalPointsText = null;
    target.tvTodayRank = null;
    target.tvNumberOfExposureQuestions = null;
    target.ivBrokeNews = null;
    target.tvBrokeNews = null;
    target.ivBeautifulScenery = null;
    target.tvBeautifulScenery = null;
    target.ivRiverPatrol = null;
    target.tvRiverPatrol = null;
    target.mBanner = null;
    target.cvWaterProtectionActivities = null;
    target.ivParticipateInActivities = null;
    target.ivLaunchActivities = null;
    target.cvMasterClassroom = null;
    target.cvExperienceSharing = null;
    target.cvPopularVote = null;
    target.cvQuestionnaireInvestigation = null;
    target.ivInviteFriends = null;
    target.ivApplyForMasterVolunteers = null;

    // Each listener is removed before its field is dropped. Once cleared, the views no longer hold
    // the listeners, which capture target. These calls rely on the constructor having set every
    // field, which it does just before attaching each listener.
    llScoreTodayView.setOnClickListener(null);
    llScoreTodayView = null;
    tvTotalPointsView.setOnClickListener(null);
    tvTotalPointsView = null;
    tvTotalPointsTextView.setOnClickListener(null);
    tvTotalPointsTextView = null;
    ivBrokeNewsView.setOnClickListener(null);
    ivBrokeNewsView = null;
    ivBeautifulSceneryView.setOnClickListener(null);
    ivBeautifulSceneryView = null;
    ivRiverPatrolView.setOnClickListener(null);
    ivRiverPatrolView = null;
    cvWaterProtectionActivitiesView.setOnClickListener(null);
    cvWaterProtectionActivitiesView = null;
    ivParticipateInActivitiesView.setOnClickListener(null);
    ivParticipateInActivitiesView = null;
    ivLaunchActivitiesView.setOnClickListener(null);
    ivLaunchActivitiesView = null;
    ivInviteFriendsView.setOnClickListener(null);
    ivInviteFriendsView = null;
    ivApplyForMasterVolunteersView.setOnClickListener(null);
    ivApplyForMasterVolunteersView = null;
  }
}
