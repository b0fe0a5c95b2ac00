/*
 * Fills the welfare tab with this week's sign-in state and two gold-task lists, and claims rewards
 * for tasks the user taps. The base lifecycle hooks run in sequence: views are found, adapters are
 * made over the two list fields, data is loaded, then listeners are set, which needs the adapters
 * to exist. Each request posts its result on the main thread; the task lists are cleared and
 * refilled in place so the adapters see the change. A login event reloads both parts, a sign-in
 * success reloads only the sign-in part, and a successful claim reloads the tasks and posts an
 * event with true.
 */
package com.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.CheckinInfoBean;
import com.common.rthttp.bean.TaskBean;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.home.GoladCheckLayout;
import com.home.R;
import com.home.adapter.TaskAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 福利：本周签到条和金币任务（新手任务、每日任务）；已完成的任务点一下领取奖励。
 */
public class GoldFragment extends BaseFragment implements GoladCheckLayout.onSignSuccessListener {
    private TextView tvSigninDays;
    private GoladCheckLayout checkLayout;
    private RecyclerView rvNewTask, rvDailyTask;
    private TaskAdapter newTaskAdapter, dailyTaskAdapter;
    /**
     * Each adapter keeps this same list object, so it is cleared and refilled but never replaced.
     */
    private List<TaskBean.TaskBaseBean> newTaskList = new ArrayList<>();
    private List<TaskBean.TaskBaseBean> dailyTaskList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.home_fragment_gold;
    }

    @Override
    public void initViewIds(View view) {
        tvSigninDays = view.findViewById(R.id.tv_signin_days);
        checkLayout = view.findViewById(R.id.check_layout);
        rvNewTask = view.findViewById(R.id.rv_new_task);
        rvDailyTask = view.findViewById(R.id.rv_daily_task);
    }

    @Override
    public void initView(View view) {
        rvNewTask.setLayoutManager(new LinearLayoutManager(requireContext()));
        newTaskAdapter = new TaskAdapter(newTaskList);
        rvNewTask.setAdapter(newTaskAdapter);
        rvDailyTask.setLayoutManager(new LinearLayoutManager(requireContext()));
        dailyTaskAdapter = new TaskAdapter(dailyTaskList);
        rvDailyTask.setAdapter(dailyTaskAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getCheckinInfo();
        getTaskList();
    }

    @Override
    public void initListener() {
        super.initListener();
        checkLayout.setSignSuccessListener(this);
        // The position indexes the list as it is when tapped, which matches the adapter because
        // both share the list.
        newTaskAdapter.setOnItemClickListener((adapter, view, position) -> receiveTask(newTaskList.get(position)));
        dailyTaskAdapter.setOnItemClickListener((adapter, view, position) -> receiveTask(dailyTaskList.get(position)));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 登录后换成这个用户的签到和任务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        getCheckinInfo();
        getTaskList();
    }

    /**
     * 签到或开宝箱成功后刷新已签天数
     */
    @Override
    public void signSuccess() {
        getCheckinInfo();
    }

    /**
     * 获取本周签到信息
     */
    private void getCheckinInfo() {
        // The user id comes from "sp_user_id" in shared preferences, with 0 when none is stored.
        RetrofitFactory.getApi().getCheckinInfo(Mobile.getCheckinInfo(SpUtil.sp.getInt("sp_user_id", 0)))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<CheckinInfoBean>() {
                    @Override
                    public void onSuccess(CheckinInfoBean response) {
                        // A null response or a missing detail list leaves the old count and strip
                        // on screen.
                        if (response != null && response.getUser_signin_detail() != null) {
                            tvSigninDays.setText("已签到 " + response.getSignin_days_number() + " 天");
                            // week 是今天星期几，1 为周一，7 为周日
                            checkLayout.setData(response.getUser_signin_detail(), Integer.parseInt(response.getWeek()));
                        }
                    }
                });
    }

    /**
     * 获取新手任务和每日任务
     */
    private void getTaskList() {
        RetrofitFactory.getApi().getTask()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<TaskBean>() {
                    @Override
                    public void onSuccess(TaskBean response) {
                        // The lists are cleared only once a task list has arrived, so a failed or
                        // empty response keeps the tasks already shown.
                        if (response != null && response.getList() != null) {
                            newTaskList.clear();
                            if (response.getList().getNew_user_task() != null) {
                                newTaskList.addAll(response.getList().getNew_user_task());
                            }
                            dailyTaskList.clear();
                            if (response.getList().getDaily_user_task() != null) {
                                dailyTaskList.addAll(response.getList().getDaily_user_task());
                            }
                            // Both adapters are notified after both lists are filled.
                            newTaskAdapter.notifyDataSetChanged();
                            dailyTaskAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 领取任务奖励：只有状态 1（领取奖励）的任务可领，领完刷新任务并通知“我的”更新金币
     */
    private void receiveTask(TaskBean.TaskBaseBean task) {
        // Any status other than 1 returns without a request, so tapping an unfinished or claimed
        // task does nothing.
        if (task.getStatus() != 1) {
            return;
        }
        RetrofitFactory.getApi().receiveTask(Mobile.receiveTask(task.getTask_id()))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(requireContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showCenterToast("领取成功");
                        // Reloading the tasks shows the claimed task's new status.
                        getTaskList();
                        EventBus.getDefault().post(new EventMineInfoChangedBean(true));
                    }
                });
    }
}
